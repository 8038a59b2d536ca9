/*
 * The runner: plays the host program's part, nothing more. It loads the validator class named on
 * its command line, hands it the project's parameters, validates each XML file given and prints
 * each error or warning, the count of errors, then the values that the validator published
 * that are not empty.
 */
package dec;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DECMain {

    public static void main(String[] args) throws Exception {
        List<String> fisiere = new ArrayList<>();
        boolean extract = false;
        boolean db = false;
        for (String a : args) {
            if (a.equals("-extract")) {
                extract = true;
            } else if (a.equals("-db")) {
                db = true;
            } else {
                fisiere.add(a);
            }
        }
        if (fisiere.size() < 2) {
            System.err.println("utilizare: DECMain [-extract] [-db] <clasa validatorului> <fisier.xml>...");
            System.exit(2);
        }
        DECValidatorRoot validator = (DECValidatorRoot) Class.forName(fisiere.remove(0))
                .getDeclaredConstructor().newInstance();
        validator.setParams(new draritec.Parameters());
        validator._writeDB = db;
        for (String fisier : fisiere) {
            validator._extractValuesFlag = extract ? 1 : 0;
            Info info = new Info();
            int erori = 0;
            System.out.println("== " + fisier);
            for (DECValidatorRoot.Eroare e : validator.validareDocument(new File(fisier), info)) {
                System.out.println(e);
                erori += e.avertisment ? 0 : 1;
            }
            System.out.println(erori + " erori: " + (erori == 0 ? "valid" : "invalid"));
            Map<String, Object> valori = new LinkedHashMap<>();
            for (Field f : Info.class.getFields()) {
                valori.put(f.getName(), f.get(info));
            }
            valori.putAll(info._valori);
            for (Map.Entry<String, Object> v : valori.entrySet()) {
                if (v.getValue() instanceof String && !((String) v.getValue()).isEmpty()) {
                    System.out.println(v.getKey() + "=" + v.getValue());
                }
            }
        }
    }
}
