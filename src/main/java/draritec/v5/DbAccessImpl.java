package draritec.v5;

import draritec.DbAccessRoot;

/**
 * Writes each declaration as one row of the table d101_v5.
 */
public class DbAccessImpl extends DbAccessRoot {

    public void insertIdentificare(Identificare identificare) {
        insereaza("d101_v5", identificare);
    }
}
