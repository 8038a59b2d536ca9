package draritec.v7;

import draritec.DbAccessRoot;

/**
 * Writes each declaration as one row of the table d101_v7.
 */
public class DbAccessImpl extends DbAccessRoot {

    public void insertIdentificare(Identificare identificare) {
        insereaza("d101_v7", identificare);
    }
}
