/*
 * Tests the v5 validator against one base declaration, V5, built from the shared attributes. Each
 * case changes V5 and compares the error codes found, with warnings marked by "!", in the order
 * they are found. One test also writes the declaration to an in-memory H2 database and reads the
 * stored row back.
 */
package draritec.v5;

import dec.Info;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import static draritec.Documente.COMUN;
import static draritec.Documente.coduri;
import static draritec.Documente.pregatit;
import static draritec.Documente.valideaza;
import static draritec.Documente.verifica;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ValidatorImplTest {

    /**
     * This is the only namespace the v5 validator accepts. The same validator reports the single
     * code namespace for the v8 namespace.
     */
    static final String NS = "mfp:anaf:dgti:d101:declaratie:v7";
    /**
     * totalPlata_A is 4000 from the 400-valued rows plus four times 64, giving 4256. The first
     * arithmetic case lowers those rows to 63, which makes the total 4252.
     */
    static final String V5 = COMUN + " Data_S=31.12.2018 an_i=2018 an=2018 Data_I=01.01.2018"
            + " scadenta=250319 nr_evid=11103011218250319000039 totalPlata_A=4256"
            + " P35=400 P40=400 P41=64 P411=64 P43=64 P45=64 P49=64";

    @Test
    void documentValidSiRandulSau() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows
        // inserted during validation are still there for the query below. INIT creates the tables
        // from d101.sql.
        String url = "jdbc:h2:mem:v5;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:d101.sql'";
        System.setProperty("dec.db.url", url);
        ValidatorImpl v = pregatit(new ValidatorImpl());
        // With _writeDB set, validareEndTag inserts each declaration into d101_v5 once its end tag
        // is reached.
        v._writeDB = true;
        Info info = new Info();
        assertEquals(0, valideaza(v, info, NS, V5).size());
        assertEquals("12 2018 4256 64", info._luna + " " + info._an + " " + info._sumaControl + " "
                + info._valori.get("P411"));
        // This document fails, so it must not add a row. The query below expects a count of 1
        // after two documents.
        assertEquals("namespace", coduri(v, "mfp:anaf:dgti:d101:declaratie:v8", V5));
        // Columns are read back as text, so P49 and an compare as the strings 64 and 2018.
        try (Connection c = DriverManager.getConnection(url);
             ResultSet rs = c.createStatement().executeQuery("select count(*), max(P49), max(an) from d101_v5")) {
            assertTrue(rs.next());
            assertEquals("1 64 2018", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
        }
    }

    @Test
    void aritmeticaRandurilor() {
        // The P46 pair checks the total. Removing P49 (−64) and adding P46=100 and P50=36 gives
        // 4328 with no error. Without P50 the total is 4292, which gives R102.
        verifica(ValidatorImpl::new, NS, V5, new String[][]{
            {"P41=63 P411=63 P43=63 P45=63 P49=63 totalPlata_A=4252", "!R41.2"},
            {"P41=0 P411=0 P43=0 P45=0 P49=0 totalPlata_A=4000", "!R41 !R41.2"},
            {"P412=5", "R84"},
            {"P34=5", "R77 R78 R19"},
            {"P39=10", "R83 R19"},
            {"P423=5", "R87"},
            {"P4221=5", "R89"},
            {"P42=100 P421=100", "R92 R19"},
            {"P42=100 P421=100 P43=0 P45=0 P49=0 totalPlata_A=4164", ""},
            {"P441=5", "R93"},
            {"P44=10", "R96 R19"},
            {"P44=-1", "P44 R93 R96 R19"},
            {"P46=100 P49= P50=36 totalPlata_A=4328", ""},
            {"P46=100 P49= totalPlata_A=4292", "R102"},
            {"P46=10", "R101 R19"},
            {"P51=5", "P51"},
            {"cod_obligatie=104", "Err R17 Scadenta platii R18"},
        });
    }

    @Test
    void scadentaSiDatele() {
        // Removing scadenta or nr_evid reports only the code of that attribute, not the date rules
        // that read it.
        verifica(ValidatorImpl::new, NS, V5, new String[][]{
            {"scadenta=25.03.19", "R16 R18"},
            {"nr_evid=12103011218250319000040", "R18"},
            {"Data_S=31.02.2018", "Data_S R_date"},
            {"Data_L=31.02.2018 P3=300", "Data_L Err R17 Scadenta platii R18 R34 R38 R19"},
            {"Data_M=01.07.2018 primul_an_modif=1 Data_I=", "Data_I R16"},
            {"scadenta=", "scadenta"},
            {"nr_evid=", "nr_evid"},
        });
    }
}
