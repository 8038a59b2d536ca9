/*
 * Tests the v7 validator under the v9 namespace with base declaration V7. It covers single calls,
 * the command-line runner, value extraction and database writes. Most tests go through verifica,
 * which builds a new validator for each case and lists every case whose codes differ, so one
 * failed assertion shows all the mismatches together.
 */
package draritec.v7;

import dec.DECMain;
import dec.Info;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import static draritec.Documente.COMUN;
import static draritec.Documente.coduri;
import static draritec.Documente.fisier;
import static draritec.Documente.pregatit;
import static draritec.Documente.valideaza;
import static draritec.Documente.verifica;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ValidatorImplTest {

    static final String NS = "mfp:anaf:dgti:d101:declaratie:v9";
    /**
     * totalPlata_A is 4000 plus three times 64, giving 4192. The case totalPlata_A=4191 shows that
     * a total off by one gives only R19.
     */
    static final String V7 = COMUN + " Data_S=31.12.2023 an_i=2023 an=2023 d_reglem=0 Data_I=01.01.2023"
            + " scadenta=250624 nr_evid=11103011223250624000034 totalPlata_A=4192"
            + " P35=400 P40=400 P41=64 P411=64 P47=64 P52=64";

    @Test
    void documentValid() {
        Info info = new Info();
        // The assertions expect the value of Data_I under the key dataInceput, not under the
        // attribute's own name.
        assertEquals(0, valideaza(pregatit(new ValidatorImpl()), info, NS, V7).size());
        assertEquals("12", info._luna);
        assertEquals("2023", info._an);
        assertEquals("12345674", info._cif);
        assertEquals("4192", info._sumaControl);
        assertEquals("1000", info._valori.get("P1"));
        assertEquals("01.01.2023", info._valori.get("dataInceput"));
    }

    @Test
    void runnerulValideazaFiecareDocument() throws Exception {
        // P3=300 gives three errors (R34, R38 and R19, as in aritmeticaRandurilor), which the
        // runner must report as 3 erori.
        File gresit = fisier(NS, V7, "P3=300");
        PrintStream out = System.out;
        ByteArrayOutputStream iesire = new ByteArrayOutputStream();
        // The runner prints to System.out, so its output is captured here. The finally block
        // restores the stream even if main throws.
        System.setOut(new PrintStream(iesire, true));
        try {
            DECMain.main(new String[]{"draritec.v7.ValidatorImpl", gresit.getPath(), fisier(NS, V7).getPath()});
        } finally {
            System.setOut(out);
        }
        // Splitting on "== " gives the text before the first document plus one section per
        // document, so two files give 3 parts, in the order the files were passed.
        String[] documente = iesire.toString().split("== ");
        assertEquals(3, documente.length);
        assertTrue(documente[1].contains("EROARE R34: ") && documente[1].contains("3 erori: invalid"), documente[1]);
        assertTrue(documente[2].contains("0 erori: valid") && documente[2].contains("_sumaControl=4192"), documente[2]);
    }

    @Test
    void documentulGresitIesePrinEroriNuPrinExceptie() throws Exception {
        File element = File.createTempFile("d101", ".xml");
        element.deleteOnExit();
        // Puts an unknown child element x inside declaratie101. The validator must report it as an
        // element error in the returned list instead of throwing.
        Files.writeString(element.toPath(), Files.readString(fisier(NS, V7).toPath()).replace("/>", "><x/></declaratie101>"));
        ValidatorImpl v = pregatit(new ValidatorImpl());
        assertEquals("[EROARE element: element necunoscut - x]", v.validareDocument(element, new Info()).toString());
        // scadenta=25AB24 shows that a non-numeric due date still runs the later date rules, while
        // removing scadenta adds only its own two codes.
        verifica(ValidatorImpl::new, NS, V7, new String[][]{
            {"denumire= Pxx=1", "denumire Pxx"},
            {"cif=12345675 caen=9999", "cif caen"},
            {"Data_S=31.02.2023", "Data_S R_date"},
            {"Data_L=31.02.2023 P3=300", "Data_L Err R17 Scadenta platii R18 R34 R38 R19"},
            {"Data_M=01.07.2023 primul_an_modif=1 Data_I=", "Data_I R16"},
            {"scadenta=", "scadenta Scadenta nenumerica"},
            {"scadenta=25AB24", "Scadenta nenumerica R16 Err R17 Scadenta platii R18"},
            {"nr_evid=", "nr_evid"},
            {"an=", "an R9 Err R17.1 Scadenta platii"},
            {"d_reglem=1 cod_obligatie=", "cod_obligatie"},
        });
        // v was already used for the document above and still reports only the namespace error for
        // the v8 namespace.
        assertEquals("namespace", coduri(v, "mfp:anaf:dgti:d101:declaratie:v8", V7));
    }

    @Test
    void extragereaCitesteDoarPerioada() {
        ValidatorImpl v = pregatit(new ValidatorImpl());
        // With _extractValuesFlag at 1, a document carrying P3=300, Pxx=1 and cif=1 must still
        // return no errors.
        v._extractValuesFlag = 1;
        Info info = new Info();
        assertEquals(0, valideaza(v, info, NS, V7, "Data_S=30.11.2022 P3=300 Pxx=1 cif=1").size());
        // The expected month and year are those of Data_S=30.11.2022, not the luna=12 and an=2023
        // attributes, and _cif stays empty even though cif=1 is given.
        assertEquals("11", info._luna);
        assertEquals("2022", info._an);
        assertEquals("", info._cif);
    }

    @Test
    void bazaDeDatePastreazaDoarDeclaratiileFaraErori() throws Exception {
        // A database named v7 keeps these rows apart from the v5 test's database.
        // DB_CLOSE_DELAY=-1 keeps it alive after the validator's connection closes.
        String url = "jdbc:h2:mem:v7;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:d101.sql'";
        System.setProperty("dec.db.url", url);
        ValidatorImpl v = pregatit(new ValidatorImpl());
        v._writeDB = true;
        // Removing P41, P411, P47 and P52 and setting P40 to zero gives 4192 − 192 − 400 = 3600,
        // which passes only with d_grup=1.
        assertEquals(0, valideaza(v, new Info(), NS, V7, "d_grup=1 P40=0 P41= P411= P47= P52= totalPlata_A=3600").size());
        // This declaration has errors, so it must not add a row.
        assertFalse(valideaza(v, new Info(), NS, V7, "P3=300").isEmpty());
        try (Connection c = DriverManager.getConnection(url);
             ResultSet rs = c.createStatement().executeQuery("select Data_S, d_grup, cif, P1, P41 from d101_v7")) {
            assertTrue(rs.next());
            // P41 was removed from the stored document, so its column reads null. The second
            // rs.next() shows that only one row was stored.
            assertEquals("31.12.2023 1 12345674 1000 null", rs.getString(1) + " " + rs.getString(2) + " "
                    + rs.getString(3) + " " + rs.getString(4) + " " + rs.getString(5));
            assertFalse(rs.next());
        }
    }

    @Test
    void reguliDeData() {
        // The d_alte=1 case moves Data_I, Data_S, luna, scadenta and nr_evid together and passes.
        // Moving only Data_I into 2024 gives R16.
        verifica(ValidatorImpl::new, NS, V7, new String[][]{
            {"Data_I=01.02.2023", "R6 R14.3"},
            {"Data_I=01.01.2022", "R7 R14.3"},
            {"luna=11", "R8 R18"},
            {"an=2024", "R9 R18"},
            {"d_prof=1", "R10 R18"},
            {"Data_S=30.12.2023", "R16"},
            {"Data_M=01.07.2023", "R14.1 R16"},
            {"Data_M=01.07.2023 primul_an_modif=1", "R16"},
            {"Data_M=01.07.2022", "R12.2 R14.1 R16"},
            {"trim_micro=2", "R10.1 R14.2"},
            {"Data_L=31.12.2022", "R13 R16 Err R17 Scadenta platii R18"},
            {"Data_B=31.12.2023 scadenta=250124 nr_evid=11103011223250124100030", ""},
            {"d_alte=1 Data_I=01.02.2023 Data_S=30.11.2023 luna=11 scadenta=250524 nr_evid=11103011123250524000032", ""},
            {"d_alte=1 Data_I=01.02.2024", "R16"},
        });
    }

    @Test
    void lunaScadentei() {
        // an2021 is a complete period in 2021 with its own scadenta and nr_evid, so on its own it
        // passes. Later cases change one attribute on top of it.
        String an2021 = "Data_S=30.09.2021 luna=09 an=2021 an_i=2021 d_alte=1 Data_I=01.01.2021 scadenta=251221"
                + " nr_evid=11103010921251221000032";
        verifica(ValidatorImpl::new, NS, V7, new String[][]{
            {"scadenta=250324", "Err R17 Scadenta platii R18"},
            {"d_reglem=1 scadenta=250324 nr_evid=11103011223250324000031", ""},
            {"d_reglem=1", "Err R17 Scadenta platii"},
            {"cod_obligatie=105 scadenta=250324 nr_evid=11105011223250324000033", ""},
            {"cod_obligatie=105 scadenta=250424", "Err R17 Scadenta platii R18"},
            {"Data_L=31.12.2023", "Err R17 Scadenta platii R18"},
            {"scadenta=25.06.24", "scadenta R17 Scadenta nenumerica"},
            {an2021, ""},
            {an2021 + " scadenta=251021", "Err R17.1 Scadenta platii R18"},
            {an2021 + " cod_obligatie=104", "Err R17 Scadenta platii R18"},
            {an2021 + " d_grup=1", "d_grup R105 R19"},
        });
    }

    @Test
    void cifreDeControlNrEvid() {
        // Changing only the last digit, or the second and last digits, gives R18 once. Changing
        // the last three digits or dropping one digit gives R18 twice.
        verifica(ValidatorImpl::new, NS, V7, new String[][]{
            {"nr_evid=11103011223250624000035", "R18"},
            {"nr_evid=11103011223250624000304", "R18 R18"},
            {"nr_evid=12103011223250624000035", "R18"},
            {"nr_evid=1110301122325062400003", "R18 R18"},
        });
    }

    @Test
    void aritmeticaRandurilor() {
        // P48=100 with P52 removed gives 4192 − 64 + 100 = 4228, which gives R111. Adding P53=36
        // brings the total to 4264 with no error.
        verifica(ValidatorImpl::new, NS, V7, new String[][]{
            {"P3=300", "R34 R38 R19"},
            {"P4=50", "R37 R19"},
            {"P091=10", "R43"},
            {"P8=40", "R45 R19"},
            {"P111=5", "R46"},
            {"P121=5", "R53"},
            {"P151=5", "R54"},
            {"P11=5", "R56 R19"},
            {"P171=5", "R57"},
            {"P17=5", "R64 R19"},
            {"P22=300", "R65 R83 R19"},
            {"P23=5", "R80 R19"},
            {"P37=-1", "P37 R39 R88 R19"},
            {"P39=10", "R88 R19"},
            {"P411=60", "R89"},
            {"P41=0 P411= P47=0 P52=0 totalPlata_A=4000", "!R89"},
            {"P421=5", "R92"},
            {"P4221=5", "R94"},
            {"P431=5", "R99"},
            {"P4231=5", "R97"},
            {"P47=60", "R105 R110 R19"},
            {"P42=100 P421=100", "R105 V1 V2 V3 V4 V5 R19"},
            {"P48=100 P52= P53=36 totalPlata_A=4264", ""},
            {"P48=100 P52= totalPlata_A=4228", "R111"},
            {"P43=13", "R105 R19"},
            {"P43=14", "R105 V4 R19"},
            {"P44=70", "R105 V5 R19"},
            {"totalPlata_A=4191", "R19"},
        });
    }

    @Test
    void ramurileDGrup() {
        String fara = "P40=0 P41= P411= P47= P52= totalPlata_A=3600";
        // Without d_grup=1 the reduced document gives R88. With d_grup=1, adding P49=5 and raising
        // the total by 5 still gives R19.
        verifica(ValidatorImpl::new, NS, V7, new String[][]{
            {"d_grup=1 " + fara, ""},
            {fara, "R88"},
            {"d_grup=1", "R105 R19"},
            {"d_grup=1 P40=-5 P41= P411= P47= P52= totalPlata_A=3595", "R88"},
            {"d_grup=1 P38=500 P39=50 P40=-100 P41= P411= P47= P52= totalPlata_A=4050", ""},
            {"P38=500 P39=50 P40=-100 P41= P411= P47= P52= totalPlata_A=4050", "R88"},
            {"d_grup=1 " + fara + " P49=5 totalPlata_A=3605", "R19"},
        });
    }
}
