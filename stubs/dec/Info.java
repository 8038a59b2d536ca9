/*
 * Stand-in for the host program's framework (package dec), which no registry serves: the values
 * that a validator publishes in finalizareDocument. Only the members that the project's files and
 * the runner use.
 */
package dec;

import java.util.LinkedHashMap;
import java.util.Map;

public class Info {
    public String _luna, _an, _rec, _cif, _denumire, _adresa, _telefon, _fax, _mail;
    public String _numeDeclar, _prenumeDeclar, _functieDeclar, _sumaControl;
    /** The values published under a key, in the order they were set. */
    public final Map<String, String> _valori = new LinkedHashMap<>();

    public void setValue(String key, String value) {
        _valori.put(key, value);
    }
}
