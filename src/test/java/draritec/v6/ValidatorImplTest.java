/*
 * Tests the v6 validator under the v8 namespace with base declaration V6. One test checks the
 * values copied into Info for a valid document. The others change V6 one case at a time and
 * compare the error and warning codes found against the expected string.
 */
package draritec.v6;

import dec.Info;
import org.junit.jupiter.api.Test;

import static draritec.Documente.COMUN;
import static draritec.Documente.pregatit;
import static draritec.Documente.valideaza;
import static draritec.Documente.verifica;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ValidatorImplTest {

    static final String NS = "mfp:anaf:dgti:d101:declaratie:v8";
    /**
     * totalPlata_A is 4000 from the 400-valued rows plus five times 64, giving 4320. Setting the
     * 64 rows to zero and the total to 4000 leaves only warnings.
     */
    static final String V6 = COMUN + " Data_S=31.12.2018 an_i=2018 an=2018 Data_I=01.01.2018"
            + " scadenta=250319 nr_evid=11103011218250319000039 totalPlata_A=4320"
            + " P36=400 P41=400 P42=64 P421=64 P48=64 P50=64 P53=64 P55=64";

    @Test
    void documentValid() {
        Info info = new Info();
        // The document must pass with no errors before its Info values are checked, so a failure
        // here points at the base data.
        assertEquals(0, valideaza(pregatit(new ValidatorImpl()), info, NS, V6).size());
        assertEquals("12 2018 Exemplu 4320 64", info._luna + " " + info._an + " " + info._denumire + " "
                + info._sumaControl + " " + info._valori.get("P55"));
    }

    @Test
    void scadentaSiDatele() {
        // Valid cases change scadenta together with its matching nr_evid. Changing scadenta alone,
        // or cod_obligatie alone, also reports R18.
        verifica(ValidatorImpl::new, NS, V6, new String[][]{
            {"cod_obligatie=104", "Err R17 Scadenta platii R18"},
            {"cod_obligatie=104 scadenta=250219 nr_evid=11104011218250219000039", ""},
            {"scadenta=250419", "Err R17.1 Scadenta platii R18"},
            {"Data_B=31.12.2018 scadenta=250119 nr_evid=11103011218250119100038", ""},
            {"Data_B=31.12.2018", "Err R17 Scadenta platii R18"},
            {"scadenta=25112018", "R16 Err R17.1 Scadenta platii R18"},
            {"scadenta=25032019", "R16"},
            {"scadenta=25AB19", "Err R17.1 Scadenta platii R18"},
            {"d_prof=1", "R10 R18"},
            {"Data_S=31.02.2018", "Data_S R_date"},
            {"scadenta=", "scadenta"},
            {"nr_evid=", "nr_evid"},
            {"an_i=2016", "an_i R7 R14.3 R16"},
            {"nr_evid=11103011218250319000093", "R18"},
        });
    }

    @Test
    void aritmeticaRandurilor() {
        // P51=100 with P53 and P55 removed gives 4320 − 128 + 100 = 4292, which gives R111. Adding
        // P56=36 brings the total to 4328 and the document passes.
        verifica(ValidatorImpl::new, NS, V6, new String[][]{
            {"P35=5", "R80 R81 R19"},
            {"P40=10", "R86 R19"},
            {"P422=5", "R87"},
            {"P42=0 P421=0 P48=0 P50=0 P53=0 P55=0 totalPlata_A=4000", "!R41 !R42.2 !R87"},
            {"P431=5", "R90"},
            {"P4321=5", "R92"},
            {"P441=5", "R93"},
            {"P4331=5", "R95"},
            {"P45=10", "R103 R19"},
            {"P49=10", "R105 R19"},
            {"P51=10", "R108 R19"},
            {"P51=100 P53= P55= P56=36 totalPlata_A=4328", ""},
            {"P51=100 P53= P55= totalPlata_A=4292", "R111"},
            {"P54=10", "R110 R19"},
            {"P54=100", "R110 R19"},
            {"P431=65 P43=65", "R103 V1 V2 V3 V5 V6 V7 R19"},
            {"P44=14", "R103 V4 R19"},
            {"P49=100", "R105 V8 R19"},
            {"P56=5", "R19"},
        });
    }
}
