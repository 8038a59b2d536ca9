/*
 * Plugs the d101 declaration into the framework's SAX driver, which accepts one element,
 * declaratie101, as the root in the namespace below. At the root the driver calls getDbAccess
 * (only when _writeDB is set) and then initializareDocument. Next come validareStartTag, where the
 * shared Identificare reads and checks the attributes, and validareEndTag, where it aggregates and
 * writes the row. After the parse the driver calls finalizareDocument to publish the values into
 * Info, and endDeclaratie to commit or roll back. The Identificare object lives on across the
 * documents that one validator handles.
 */
package draritec.v5;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;

public class ValidatorImpl extends DECValidatorRoot {
    
    /**
     * The driver rejects a document whose root element is in any other namespace, with error code
     * namespace, and validates nothing else in it.
     */
    static final String DEC_NAMESPACE = "mfp:anaf:dgti:d101:declaratie:v7";
    static final int    ID_DECLARATIE = 0;

    /**
     * Element id 0 may occur from 1 to 1 times; the driver reports any other count as an error
     * unless extraction stopped the parse.
     */
    private static DECTag[] _taguri = new DECTag[]{
        new DECTag("declaratie101",ID_DECLARATIE, 1,1,true)
    };
    /**
     * These are the keys the driver looks up: start(0) is endStart(-1, 0) = 0, which lets
     * declaratie101 be the root, and endStart(0, 0) = 1 << 32 = 4294967296 lets it start right
     * after a declaratie101 ends.
     */
    private static long[] _tabelPrecedenta = new long[]{
        start(ID_DECLARATIE), endStart(ID_DECLARATIE,ID_DECLARATIE)
    };
    
    
    /**
     * Set by getDbAccess at the root start when _writeDB is on; validareEndTag and endDeclaratie
     * both use it, so they rely on that call having run first.
     */
    DbAccessImpl _dbObj = null;
    
    // Data objects
    private Identificare _identificare = null;

    public ValidatorImpl() {

        init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    
    }
    
    /**
     * Called at the first element of each document: the first document creates the Identificare
     * with no parent, and later ones keep that object and whatever it holds, only re-reading the
     * parameters, which setParams may have replaced.
     */
    public void initializareDocument() {
        if (_identificare == null) {
            _identificare = new Identificare(this, null);
        } else {
            _identificare.setParams();
        }
    }
    
    
    /**
     * Runs after every parse that got past the root check, including one that extraction stopped
     * after the start tag; adjustString turns each null attribute into "", so the runner, which
     * prints only non-empty strings, skips absent ones.
     */
    public void finalizareDocument(Info info) {
        
        info._luna = adjustString(_identificare.luna);
        info._an = adjustString(_identificare.an);
        info._rec = adjustString(_identificare.d_rec);
        info.setValue("d_reg", adjustString(_identificare.d_reg));
        info.setValue("Stat_rezid", adjustString(_identificare.Stat_rezid));
        info.setValue("cod_obligatie",adjustString(_identificare.cod_obligatie));
        // The same obligation code is also published under the second key cod_obl.
        info.setValue("cod_obl", adjustString(_identificare.cod_obligatie));
        info.setValue("caen", adjustString(_identificare.caen));
        info._numeDeclar = adjustString(_identificare.nume_declar);
        info._prenumeDeclar = adjustString(_identificare.prenume_declar);
        info._functieDeclar = adjustString(_identificare.functie_declar);
        info._cif = adjustString(_identificare.cif);
        info._denumire = adjustString(_identificare.denumire);
        info._adresa = adjustString(_identificare.adresa);
        info._telefon = adjustString(_identificare.telefon);
        info._fax = adjustString(_identificare.fax);
        info._mail = adjustString(_identificare.email);
        
        info.setValue("P1", adjustString(_identificare.P1));
        info.setValue("P2", adjustString(_identificare.P2));
        info.setValue("P3", adjustString(_identificare.P3));
        
        info.setValue("P4", adjustString(_identificare.P4));
        info.setValue("P5", adjustString(_identificare.P5));
        info.setValue("P6", adjustString(_identificare.P6));
        info.setValue("P7", adjustString(_identificare.P7));
        info.setValue("P8", adjustString(_identificare.P8));
        info.setValue("P081", adjustString(_identificare.P081));
        info.setValue("P082", adjustString(_identificare.P082));
        info.setValue("P083", adjustString(_identificare.P083));
        info.setValue("P084", adjustString(_identificare.P084));
        info.setValue("P9", adjustString(_identificare.P9));
        info.setValue("P091", adjustString(_identificare.P091));
        info.setValue("P10", adjustString(_identificare.P10));
        info.setValue("P11", adjustString(_identificare.P11));
        info.setValue("P111", adjustString(_identificare.P111));
        info.setValue("P112", adjustString(_identificare.P112));
        info.setValue("P113", adjustString(_identificare.P113));
        info.setValue("P12", adjustString(_identificare.P12));
        info.setValue("P13", adjustString(_identificare.P13));
        info.setValue("P14", adjustString(_identificare.P14));
        info.setValue("P141", adjustString(_identificare.P141));
        info.setValue("P15", adjustString(_identificare.P15));
        info.setValue("P151", adjustString(_identificare.P151));
        info.setValue("P16", adjustString(_identificare.P16));
        info.setValue("P17", adjustString(_identificare.P17));
        info.setValue("P171", adjustString(_identificare.P171));
        info.setValue("P172", adjustString(_identificare.P172));
        info.setValue("P173", adjustString(_identificare.P173));
        info.setValue("P18", adjustString(_identificare.P18));
        
        info.setValue("P19", adjustString(_identificare.P19));
        info.setValue("P20", adjustString(_identificare.P20));
        info.setValue("P21", adjustString(_identificare.P21));
        info.setValue("P22", adjustString(_identificare.P22));
        info.setValue("P23", adjustString(_identificare.P23));
        info.setValue("P24", adjustString(_identificare.P24));
        info.setValue("P25", adjustString(_identificare.P25));
        info.setValue("P26", adjustString(_identificare.P26));
        info.setValue("P27", adjustString(_identificare.P27));
        info.setValue("P28", adjustString(_identificare.P28));
        
        info.setValue("P29", adjustString(_identificare.P29));
        info.setValue("P30", adjustString(_identificare.P30));
        info.setValue("P31", adjustString(_identificare.P31));
        info.setValue("P32", adjustString(_identificare.P32));
        info.setValue("P33", adjustString(_identificare.P33));
        info.setValue("P34", adjustString(_identificare.P34));
        info.setValue("P35", adjustString(_identificare.P35));
        info.setValue("P36", adjustString(_identificare.P36));
        
        info.setValue("P37", adjustString(_identificare.P37));
        info.setValue("P38", adjustString(_identificare.P38));
        
        info.setValue("P39", adjustString(_identificare.P39));
        info.setValue("P40", adjustString(_identificare.P40));
        
        info.setValue("P41", adjustString(_identificare.P41));
        info.setValue("P411", adjustString(_identificare.P411));
        info.setValue("P412", adjustString(_identificare.P412));
        info.setValue("P42", adjustString(_identificare.P42));
        info.setValue("P421", adjustString(_identificare.P421));
        info.setValue("P422", adjustString(_identificare.P422));
        info.setValue("P4221", adjustString(_identificare.P4221));
        info.setValue("P4222", adjustString(_identificare.P4222));
        info.setValue("P423", adjustString(_identificare.P423));
        info.setValue("P4231", adjustString(_identificare.P4231));
        info.setValue("P43", adjustString(_identificare.P43));
        info.setValue("P44", adjustString(_identificare.P44));
        info.setValue("P441", adjustString(_identificare.P441));
        info.setValue("P442", adjustString(_identificare.P442));
        
        info.setValue("P45", adjustString(_identificare.P45));
        info.setValue("P46", adjustString(_identificare.P46));
        info.setValue("P47", adjustString(_identificare.P47));
        info.setValue("P48", adjustString(_identificare.P48));
        info.setValue("P49", adjustString(_identificare.P49));
        info.setValue("P50", adjustString(_identificare.P50));
        
        // These keys differ from the field names: data_l goes out as dataLichidare, and data_i and
        // data_s as dataInceput and dataSfarsit.
        info.setValue("dataLichidare", adjustString(_identificare.data_l));
        info.setValue("dataInceput", adjustString(_identificare.data_i));
        info.setValue("dataSfarsit", adjustString(_identificare.data_s));
        info.setValue("scadenta", adjustString(_identificare.scadenta));
        info.setValue("cod_bug", adjustString(_identificare.cod_bug));
        info.setValue("nr_evid", adjustString(_identificare.nr_evid));
        info.setValue("d_anulare", adjustString(_identificare.d_anulare));
        info.setValue("temei", adjustString(_identificare.temei));
        info.setValue("d_prof", adjustString(_identificare.d_prof));
        info.setValue("data_b", adjustString(_identificare.data_b));

        info._sumaControl = adjustString(_identificare.totalPlata_A);
    }

    /**
     * The driver calls this at the root start when _writeDB is set; each call opens a new
     * connection through DECDbAccessRoot's constructor, and endDeclaratie later closes it.
     */
    protected  DECDbAccessRoot getDbAccess() {
        _dbObj = new DbAccessImpl();
        return _dbObj;
    }
    
    public int validareStartTag(int id) {
        switch(id) {
        case ID_DECLARATIE:
            _identificare.initialization();
            _identificare.checkTag(ID_DECLARATIE);
            // Flag 1 asks for extraction only; setting it to 2 makes the driver stop the parse
            // right after this start tag, so no end tag, aggregation or row insert follows, and
            // the element-count check is skipped.
            if (_extractValuesFlag == 1){
                _extractValuesFlag = 2;
            }
            break;
        default:
            break;
        }
        
        // The driver discards this return value.
        return 0;
    }

    public int validareEndTag(int id) {
        
        switch(id) {
        case ID_DECLARATIE:
            _identificare.aggregation(ID_DECLARATIE);
            // The row is written inside the open transaction; endDeclaratie commits it only if the
            // whole document had no errors, counting those found after this point too.
            if (_writeDB) {
                _dbObj.insertIdentificare(_identificare);
            }
            break;
        default:
            break;
        }
        
        return 0;
    }
    
    /**
     * A path that already ends in / or \ is left as it is; any other gets the platform separator
     * appended, so "out" becomes "out/" on Unix and "out\" on Windows.
     */
    private static String padPath(String inStr) {
        
        
        if(inStr.endsWith("/") ||inStr.endsWith("\\")) {
            return inStr;
        }
        return inStr+File.separator;
    }

    /**
     * The driver passes the count of errors with warnings excluded: zero commits the row written
     * at the end tag, any other value rolls it back, and the connection is closed either way.
     */
    public void endDeclaratie(int v) {
        _dbObj.endDeclaratie(v);
    }
    

}
