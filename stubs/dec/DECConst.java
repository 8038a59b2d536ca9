/*
 * Stand-in for the host program's framework (package dec), which no registry serves: the bounds of
 * the P rows. Only the members that the project's files call.
 */
package dec;

public class DECConst {
    /** The largest 15-digit value. */
    public static final long LONG_15 = 999999999999999L;
    /** The smallest 15-digit value. */
    public static final long M_LONG_15 = -LONG_15;
}
