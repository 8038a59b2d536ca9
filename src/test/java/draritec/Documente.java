package draritec;

import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Writes small declaratie101 documents for the tests and validates them as the runner does. A
 * document is a list of name=value attributes; in a change, "name=" takes the attribute out.
 */
public class Documente {

    public static final String COMUN = "d_rec=0 d_reg=0 d_anulare=0 cod_obligatie=103 luna_i=1 luna=12 d_alte=0"
            + " cod_bug=20470101 nume_declar=Popescu prenume_declar=Ion functie_declar=administrator"
            + " cif=12345674 caen=6201 denumire=Exemplu adresa=Brasov P1=1000 P2=600 P3=400 P7=400 P10=400 P22=400";

    /** The validator with the project's parameters, as the runner hands them in. */
    public static <T extends DECValidatorRoot> T pregatit(T validator) {
        validator.setParams(new Parameters());
        return validator;
    }

    public static File fisier(String namespace, String atribute, String... schimbari) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String p : (atribute + " " + String.join(" ", schimbari)).trim().split("\\s+")) {
            String[] nv = p.split("=", 2);
            if (nv[1].isEmpty()) {
                m.remove(nv[0]);
            } else {
                m.put(nv[0], nv[1]);
            }
        }
        StringBuilder xml = new StringBuilder("<declaratie101 xmlns=\"" + namespace + "\"");
        m.forEach((n, v) -> xml.append(' ').append(n).append("=\"").append(v).append('"'));
        try {
            File f = File.createTempFile("d101", ".xml");
            f.deleteOnExit();
            Files.writeString(f.toPath(), xml.append("/>").toString());
            return f;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static List<DECValidatorRoot.Eroare> valideaza(DECValidatorRoot v, Info info, String namespace,
                                                          String atribute, String... schimbari) {
        return v.validareDocument(fisier(namespace, atribute, schimbari), info);
    }

    /** The codes of the errors, then "!" and the code of each warning, in the order found. */
    public static String coduri(DECValidatorRoot v, String namespace, String atribute, String... schimbari) {
        List<String> c = new ArrayList<>();
        for (DECValidatorRoot.Eroare e : valideaza(v, new Info(), namespace, atribute, schimbari)) {
            c.add((e.avertisment ? "!" : "") + e.cod);
        }
        return String.join(" ", c);
    }

    /**
     * Each case is {change, expected codes}, on a new validator as the runner makes it; every case
     * that finds other codes is listed.
     */
    public static void verifica(Supplier<DECValidatorRoot> validator, String namespace, String atribute,
                                String[][] cazuri) {
        List<String> altele = new ArrayList<>();
        for (String[] c : cazuri) {
            String gasite = coduri(pregatit(validator.get()), namespace, atribute, c[0]);
            if (!gasite.equals(c[1])) {
                altele.add(c[0] + " -> " + gasite);
            }
        }
        assertEquals(List.of(), altele);
    }
}
