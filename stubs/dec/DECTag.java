/*
 * Stand-in for the host program's framework (package dec), which no registry serves: one element
 * that a validator accepts. Only the members that the project's files call.
 */
package dec;

public class DECTag {
    final String _name;
    final int _id;
    final int _min;
    final int _max;

    /**
     * min..max is how often the element may occur in a document. The last argument is taken and
     * not used by this stand-in.
     */
    public DECTag(String name, int id, int min, int max, boolean b) {
        _name = name;
        _id = id;
        _min = min;
        _max = max;
    }
}
