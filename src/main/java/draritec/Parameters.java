package draritec;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The parameters that the host hands to a validator: the lists that attributes are checked
 * against.
 */
public class Parameters {
    /** Two-letter country codes (ISO 3166-1). */
    public Set<String> nomenclat_N1 = new HashSet<>(Arrays.asList(Locale.getISOCountries()));
    /** The obligation codes that the rules name. */
    public Set<String> nomenclat_cod_obl = new HashSet<>(Arrays.asList("102", "103", "104", "105"));
    /** The four-digit CAEN Rev. 2 class codes, from caen.txt. */
    public Set<String> nomenclat_caen;

    public Parameters() {
        try (InputStream in = Parameters.class.getResourceAsStream("/caen.txt")) {
            nomenclat_caen = new HashSet<>(Arrays.asList(
                    new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim().split("\\s+")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
