/*
 * Validates one declaration element in two passes. checkTag reads the identification attributes,
 * the period dates and the numbered rows P1 to P56 through the shared _validator, in one fixed
 * order. As it goes it checks ranges, lists and the links between dates, and stores each raw
 * string together with its number or date in the instance fields. aggregation reads no attributes;
 * it works only on those stored fields, so it must run after checkTag. It checks the due date, the
 * 23-character payment number and the arithmetic chain between rows. initialization puts the
 * fields back to null or zero, and every broken rule goes to addError instead of stopping the run.
 */
package draritec.v6;

import dec.DECConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Each String field holds an attribute's text as read. The long field with the same name plus _f
 * holds the number the validator left in _integerValue right after that read, and the Date fields
 * ending in _f likewise hold _dateValue.
 */
public class Identificare extends DataObjectRoot {

    /**
     * Due date parsed from scadenta with the ddMMyy pattern in aggregation. It stays null when
     * scadenta is not eight characters long or the parse fails, and a null d skips the R16
     * due-date comparison.
     */
    Date d;
    String luna;
    /**
     * Set twice in checkTag: first from the month of Data_S, then replaced by the value of the
     * luna attribute, so every later check sees the attribute value; an_f follows the same path.
     */
    long luna_f;
    String luna_r;
    String an;
    long an_f;

    String d_alte;
    long d_alte_f;
    String d_rec;
    long d_rec_f;

    String d_reg;
    String Stat_rezid;
    long d_reg_f;

    String d_anulare;
    String temei;

    String d_succ;
    String cifS;
    long d_succ_f;
    long cifS_f;

    long d_anulare_f;
    long temei_f;

    String cod_obligatie;

    String scadenta;
    String cod_bug;
    String nr_evid;
    String totalPlata_A;
    long totalPlata_A_f;
    String nume_declar;
    String prenume_declar;
    String functie_declar;
    String cif;
    long cif_f;
    String caen;
    long caen_f;
    String denumire;
    String adresa;
    String telefon;
    String fax;
    String email;
    String cifR;
    long cifR_f;
    String denR;
    String adrR;
    String telR;
    String faxR;
    String emailR;
    String P1;
    long P1_f;
    String P2;
    long P2_f;
    String P3;
    long P3_f;
    String P4;
    long P4_f;
    String P5;
    long P5_f;
    String P6;
    long P6_f;
    String P7;
    long P7_f;
    String P8;
    long P8_f;
    String P081, P082, P083, P084;
    long P081_f;
    long P082_f;
    long P083_f;
    long P084_f;
    String P9;
    long P9_f;
    String P091;
    long P091_f;
    String P10;
    long P10_f;
    String P11;
    long P11_f;
    String P111;
    long P111_f;
    String P112;
    long P112_f;
    String P113;
    long P113_f;
    String P12;
    long P12_f;
    String P13;
    long P13_f;
    String P14;
    long P14_f;
    String P141;
    long P141_f;
    String P15;
    long P15_f;
    String P151;
    long P151_f;
    String P16;
    long P16_f;
    String P17;
    long P17_f;
    String P171;
    long P171_f;
    String P172;
    String P173;
    long P172_f;
    long P173_f;
    String P18;
    long P18_f;
    String P19;
    long P19_f;
    String P20;
    long P20_f;
    String P21;
    long P21_f;
    String P22;
    long P22_f;
    String P23;
    long P23_f;
    String P24;
    long P24_f;
    String P25;
    long P25_f;
    String P26;
    long P26_f;
    String P27;
    long P27_f;
    String P28;
    long P28_f;
    String P29;
    long P29_f;
    String P30;
    long P30_f;
    String P31;
    long P31_f;
    String P32;
    long P32_f;
    String P33;
    long P33_f;
    String P34;
    long P34_f;
    String P35;
    long P35_f;
    String P36;
    long P36_f;
    String P37;
    long P37_f;
    String P38;
    long P38_f;
    String P39;
    long P39_f;
    String P40;
    long P40_f;
    String P41;
    long P41_f;
    String P42;
    long P42_f;

    String P421;
    String P422;
    long P421_f;
    long P422_f;
    String P441;
    long P441_f;
    String P442;
    long P442_f;
    String P43;
    long P43_f;
    String P44;
    long P44_f;
    String P45;
    long P45_f;
    String P46;
    long P46_f;
    String P47;
    long P47_f;
    String P48;
    long P48_f;
    String P49;
    long P49_f;
    String P50;
    long P50_f;

    /**
     * Slices of nr_evid by character position. They are filled in aggregation only in the branch
     * where the length test on nr_evid passes, nr_evid and scadenta were both accepted on read,
     * and scadenta has at least six characters. When they stay null, the position rules of R18
     * are not run.
     */
    String poz1_2;
    String poz3_5;
    String poz6_7;
    String poz8_11;
    String poz12_17;
    String poz18;
    String poz19_21;
    String poz22_23;
    /**
     * Copies of _attributeOK taken right after nr_evid and scadenta are read, so aggregation can
     * gate on them after later reads have moved that shared flag on.
     */
    boolean nr_evid_ok = false;
    boolean scadenta_ok = false;
    Date data_s_f;
    String data_s;
    String luna_i;
    long luna_i_f;
    String an_i;
    long an_i_f;
    String trim_micro;
    long trim_micro_f;
    String primul_an_modif;
    long primul_an_modif_f;
    String ultimul_an_modif;
    long ultimul_an_modif_f;
    Date data_m_f;
    String data_m;
    Date data_l_f;
    String data_l;
    Date data_b_f;
    String data_b;
    Date data_i_f;
    String data_i;
    String d_prof;
    long d_prof_f;
     /**
      * Kept apart from _attributeOK because the Data_I checks run only after Data_L, Data_B and
      * Data_I have been read since Data_M.
      */
     boolean data_m_ok;

    String P431;
    String P432;
    String P4321;
    String P4322;
    String P433;
    String P4331;
    String P51;
    String P52;
    String P53;
    String P54;
    String P55;
    String P56;
    long P431_f;
    long P432_f;
    long P4321_f;
    long P4322_f;
    long P433_f;
    long P4331_f;
    long P51_f;
    long P52_f;
    long P53_f;
    long P54_f;
    long P55_f;
    long P56_f;

    /**
     * Only passes the validator and the parent element to DataObjectRoot; all fields start as
     * null, zero or false until checkTag fills them.
     */
    public Identificare(ValidatorImpl validator, DataObjectRoot parent) {
        super(validator, parent);
    }

    /**
     * Reads this element's attributes in a fixed sequence, checking each as it goes, between
     * startValidation and endValidation with the same codTag. It leaves early, without
     * endValidation, when Data_S was accepted and _extractValuesFlag is 1. The R13 checks on
     * Data_L run only when Data_L was accepted.
     */
    public void checkTag(int codTag) {

        // Used only by the diagnostic print of scadenta further down: sdf parses the ddMMyy form
        // and sdf1 writes it back as dd.MM.yyyy.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
        // cal is reused as scratch space by many checks below, so each check first sets the date
        // it needs. cal1 holds Data_M while cal is moved to 1 January of that year.
        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();
        startValidation(codTag);

        // When Data_S is accepted, its year and month become an and luna, e.g. 31.12.2018 gives an
        // 2018 and luna 12. Calendar counts months from 0, hence the +1.
        data_s = _validator.nextAttribute("Data_S", 10, 3, 1);
        data_s_f = _validator._dateValue;
        if (_validator._attributeOK) {
            cal.setTime(data_s_f);
            an_f = cal.get(Calendar.YEAR);
            an = Long.toString(an_f);
            luna_f = cal.get(Calendar.MONTH) + 1;
            luna = Long.toString(luna_f);
            // In value-extraction mode the derived an and luna are all that is wanted. The method
            // stops here, without reading the rest or calling endValidation.
            if (_validator._extractValuesFlag == 1) {
                return;
            }

        } else {
            // A rejected Data_S is reported, and reading carries on with the next attribute.
            _validator.addError(1, "R_date", "camp data invalid", _validator.fillParams("Data de sfarsit (@0@)"
                    + "nu este o data calendaristica corecta in formatul zz.ll.aaaa", new Object[]{data_s}));

        }

        // Each read is followed at once by copying _integerValue, before the next call can replace
        // that shared field; keep every _f assignment directly after its own read.
        d_rec = _validator.nextAttributeInInterval(0, 1, "d_rec", 1, 1, 1);
        d_rec_f = _validator._integerValue;
        d_prof = _validator.nextAttributeInInterval(0, 2, "d_prof", 1, 1, 0);
        d_prof_f = _validator._integerValue;
        
        d_reg = _validator.nextAttributeInInterval(0, 1, "d_reg", 1, 1, 1);
        d_reg_f = _validator._integerValue;
        Stat_rezid = _validator.nextAttributeInList(_params.nomenclat_N1, "Stat_rezid", 2, 4, 0);

        d_anulare = _validator.nextAttributeInInterval(0, 1, "d_anulare", 1, 1, 1);
        d_anulare_f = _validator._integerValue;
        temei = _validator.nextAttributeInInterval(1, 2, "temei", 1, 1, 0);
        temei_f = _validator._integerValue;
        // R4b: a set d_anulare needs a temei. Only whether the temei text is null is tested;
        // temei_f is not consulted.
        if (d_anulare_f == 1 && temei == null) {
            _validator.addError(1, "R4b", "", _validator.fillParams("Atunci cand campul d_anulare@0@ "
                    + "este bifat atunci temei @1@ <> null", new Object[]{d_anulare, temei}));
        }

        d_succ = _validator.nextAttributeInInterval(0, 1, "d_succ", 1, 1, 0);
        d_succ_f = _validator._integerValue;
        cifS = _validator.nextAttributeAsCif("cifS", 0);
        cifS_f = _validator._integerValue;
        // cod_obligatie is checked against a list. It then drives R10, R10.2, R11, R11a and R12.1,
        // the due-month rule in aggregation, and positions 3 to 5 of nr_evid.
        cod_obligatie = _validator.nextAttributeInList(_params.nomenclat_cod_obl, "cod_obligatie", 3, 4, 1);

        luna_i = _validator.nextAttributeInInterval(1, 12, "luna_i", 2, 1, 1);
        luna_i_f = _validator._integerValue;
        an_i = _validator.nextAttributeInInterval(2017, 2050, "an_i", 4, 1, 1);
        an_i_f = _validator._integerValue;
        // These reads replace the luna and an derived from Data_S above, so R8, R9, R13, R14 and
        // the payment-number checks all compare against the declared attributes.
        luna = _validator.nextAttributeInInterval(1, 12, "luna", 2, 1, 1);
        luna_f = _validator._integerValue;
        an = _validator.nextAttributeInInterval(2018, 2050, "an", 4, 1, 1);
        an_f = _validator._integerValue;
        d_alte = _validator.nextAttributeInInterval(0, 1, "d_alte", 1, 1, 0);
        d_alte_f = _validator._integerValue;

        trim_micro = _validator.nextAttributeInInterval(1, 4, "trim_micro", 1, 1, 0);
        trim_micro_f = _validator._integerValue;

        // R10: d_prof 1 needs cod_obligatie 103 or 104, luna_i 1 and an_i 2017, and d_prof 2 the
        // same with luna_i 7; it fires when any of these fails. For example, cod_obligatie 103,
        // luna_i 1, an_i 2018 and d_prof 1 is reported; the same values with an_i 2017 are not.
        if (cod_obligatie != null) {
            if ((!cod_obligatie.equals("103")
                    && !cod_obligatie.equals("104")
                    || luna_i_f != 1 || an_i_f != 2017)
                    && d_prof_f == 1) {
                _validator.addError(1, "R10", "", "d_prof=1 - bifa  pt. (cod_oblig. =103 sau 104) si luna=01 an=2017");
            }
            if ((!cod_obligatie.equals("103")
                    && !cod_obligatie.equals("104")
                    || luna_i_f != 7 || an_i_f != 2017)
                    && d_prof_f == 2) {
                _validator.addError(1, "R10", "", "d_prof=2 - bifa  pt. (cod_oblig. =103 sau 104) si luna=07 an=2017");
            }
        }

        // R10.1: a quarter in trim_micro fixes luna_i at 1, 4, 7 or 10, e.g. trim_micro 3 with
        // luna_i 6 is reported. A trim_micro_f outside 1 to 4 matches no term and passes.
        if ( trim_micro_f == 1 && luna_i_f != 1
           ||trim_micro_f == 2 && luna_i_f != 4
           ||trim_micro_f == 3 && luna_i_f != 7
           ||trim_micro_f == 4 && luna_i_f != 10){

            _validator.addError(1, "R10.1", "", _validator.fillParams("Pentru trim_micro=@0@ luna_i=@1@ nu este corecta", new Object[]{trim_micro, luna_i}));
            }

        // R10.2: cod_obligatie 102 may not carry trim_micro at all; only the presence of the text
        // is tested.
        if (cod_obligatie != null 
                && cod_obligatie.equals("102") 
                && trim_micro != null){
           _validator.addError(1, "R10.2", "", "Daca cod_obligatie=102, atunci trim_micro=null ");
        }


        // primul_an_modif_f later decides how Data_I is matched against Data_M. ultimul_an_modif_f
        // decides, in aggregation, how Data_S is matched against Data_M.
        primul_an_modif = _validator.nextAttributeInInterval(0, 1, "primul_an_modif", 4, 1, 0);
        primul_an_modif_f = _validator._integerValue;
        ultimul_an_modif = _validator.nextAttributeInInterval(0, 1, "ultimul_an_modif", 4, 1, 0);
        ultimul_an_modif_f = _validator._integerValue;

        // R11 and R11a: with cod_obligatie 102, neither primul_an_modif nor ultimul_an_modif may
        // be present.
        if (cod_obligatie!= null) { 
            if ( cod_obligatie.equals("102") 
               && primul_an_modif != null) 
                {
                 _validator.addError(1, "R11", "", "Daca cod_obligatie=102, atunci primul_an_modif=null ");
                }
            if ( cod_obligatie.equals("102")
               && ultimul_an_modif != null) 
                {
                 _validator.addError(1, "R11a", "", "Daca cod_obligatie=102, atunci ultimul_an_modif=null ");
                }
        }

        // data_m_ok keeps this read's _attributeOK for the Data_I checks further down, after other
        // reads have replaced the flag.
        data_m = _validator.nextAttribute("Data_M", 10, 3, 0);
        data_m_f = _validator._dateValue;
        data_m_ok = _validator._attributeOK;
        // R12.1: cod_obligatie 102 may not carry Data_M.
        if (cod_obligatie!= null 
                && cod_obligatie.equals("102") 
                && data_m != null)
            {
            _validator.addError(1, "R12.1", "", "Daca cod_obligatie=102, atunci data_m=null ");
            }
        // R12.2: the year of Data_M must equal an_i, e.g. Data_M 01.07.2018 needs an_i 2018.
        // _attributeOK still belongs to the Data_M read at this point, so it can be used directly.
        if (data_m != null && _validator._attributeOK) {
            cal.setTime(data_m_f);
            if ( cal.get(Calendar.YEAR) != an_i_f) 
                {
                _validator.addError(1, "R12.2", "", _validator.fillParams("Data Data_M<>null, atunci anul(Data_M)(@0@)=an_i(@1@)", new Object[]{Integer.toString(cal.get(Calendar.YEAR)), an_i}));
            }
        }

        data_l = _validator.nextAttribute("Data_L", 10, 3, 0);
        data_l_f = _validator._dateValue;
        // The R13 checks below run only when Data_L was accepted.
        if (_validator._attributeOK) {
            if (data_l != null && data_b != null) {
                _validator.addError(1, "R13", "", _validator.fillParams("Data_L(@0@)<>null atunci (Data_b)(@1@)"
                        + "=null", new Object[]{data_l, data_b}));
            }
            // R13: Data_L may not fall in a year before an_f, which by now is the declared an,
            // e.g. Data_L 15.03.2017 with an 2018 is reported.
            if (data_l != null ){ 
             cal.setTime(data_l_f);
             
            
            if (cal.get(Calendar.YEAR) < an_f){ 
                _validator.addError(1, "R13", "", _validator.fillParams(" anul din Data_L(@0@)>= an (@1@)=null", new Object[]{data_l, an}));
            }
            }
        }

            data_b = _validator.nextAttribute("Data_B", 10, 3, 0);
            data_b_f = _validator._dateValue;

            // R14: Data_B and Data_L exclude each other, and Data_B may not fall in a year before
            // the declared an.
            if (data_b != null && data_l != null) {

                _validator.addError(1, "R14", "", _validator.fillParams("Data_B(@0@)<>null atunci (Data_l)(@1@)=null", new Object[]{data_b, data_l}));
            }
            if (data_b_f != null) 
            { 
                cal.setTime(data_b_f);
               
                if (cal.get(Calendar.YEAR) < an_f){ 
                _validator.addError(1, "R14", "", _validator.fillParams(" anul din Data_B(@0@)>= an (@1@)=null", new Object[]{data_b, an}));
            }
            }



            data_i = _validator.nextAttribute("Data_I", 10, 3, 1);
            data_i_f = _validator._dateValue;

            // The Data_I consistency checks below are skipped entirely when d_alte_f is 1.
            if (d_alte_f != 1) {


                // Uses data_m_ok rather than _attributeOK, because three other dates have been
                // read since Data_M.
                if (data_m != null && data_m_ok) {
                    cal1.setTime(data_m_f);
                    // cal.set changes only year, month and day and keeps the time of day cal
                    // already held, so both sides are cut to midnight before comparing. With
                    // primul_an_modif 1, Data_I must be 1 January of Data_M's year, e.g. Data_M
                    // 01.07.2018 requires Data_I 01.01.2018.
                    cal.set((cal1.get(Calendar.YEAR)), Calendar.JANUARY, 1);
                    
                   
                    
                    if (primul_an_modif_f == 1) {
                        
                      if (data_i_f!=null && this.setTimeToMidnight(data_i_f).compareTo(this.setTimeToMidnight(cal.getTime())) != 0)
                      {
                        _validator.addError(1, "R14.1", "",
                                    _validator.fillParams("Data_I(@0@)=01.01.Anul(data_m)(@1@)", new Object[]{data_i,
                                    cal.getTime().toString()}));
                       }
                    } else {

                        // Otherwise Data_I must equal Data_M. compareTo on the raw Dates also
                        // compares the time of day, with no midnight cut here.
                        if (data_i_f!=null && data_i_f.compareTo(data_m_f) != 0) {
                            _validator.addError(1, "R14.1", "", _validator.fillParams("Data_I(@0@)=Data_M(@1@)", new Object[]{data_i, data_m}));
                        }
                    }
                
                }

                if (data_i != null && data_i_f!=null)
                { 
                    // R14.2 checks the month of Data_I against trim_micro the same way R10.1
                    // checks luna_i. R6 then requires that month to equal luna_i, e.g. Data_I
                    // 01.04.2018 needs luna_i 4.
                    cal.setTime(data_i_f);
                    int luna_din_data_i = cal.get(Calendar.MONTH)+1;
                    if (trim_micro!=null) 
                    {    
                      if (trim_micro_f == 1 && luna_din_data_i != 1
                      ||trim_micro_f == 2 && luna_din_data_i != 4
                      ||trim_micro_f == 3 && luna_din_data_i != 7
                      ||trim_micro_f == 4 && luna_din_data_i != 10) {

                      _validator.addError(1, "R14.2", "", _validator.fillParams("Pentru trim_micro=@0@ luna de la data_i=@1@ nu este corecta", new Object[]{trim_micro, Integer.toString(luna_din_data_i)}));
                      }
                    }

                    
                    if (luna_din_data_i != luna_i_f ) 
                    {
                    _validator.addError(1, "R6", "", _validator.fillParams("-  Luna de inceput de  exercitiu financiar (@0@) "
                            + " nu corespunde cu  Data de inceput de  exercitiu financiar (@1@) ", new Object[]{luna_i, Integer.toString(luna_din_data_i)}));
                    }
                }
                // R7: the year is read from cal, which the block above set to Data_I when it was
                // present, and it must equal an_i.
                int anul_din_data_i = cal.get(Calendar.YEAR);

                if (anul_din_data_i != an_i_f) {
                    _validator.addError(1, "R7", "", _validator.fillParams("- Anul de inceput de  "
                            + "exercitiu financiar (@0@) "
                            + "  nu corespunde cu  Data de inceput de  exercitiu financiar "
                            + " (@1@)  ", new Object[]{an_i, Integer.toString(anul_din_data_i)}));
                }

                // R8 and R9 require the month and year of Data_S to equal the declared luna and
                // an, so Data_S 31.12.2018 needs luna 12 and an 2018.
                if (data_s_f!=null)
                { 
                    cal.setTime(data_s_f);
                    int luna_din_data_s = cal.get(Calendar.MONTH)+1;
                    if ( luna_din_data_s != luna_f) 
                    {
                    _validator.addError(1, "R8", "", _validator.fillParams("-  Luna de sfarsit de  exercitiu financiar (@0@) "
                            + " nu corespunde cu  Data de sfarsit de  exercitiu financiar (@1@) ", new Object[]{luna, Integer.toString(luna_din_data_s)}));

                    }
                    int anul_din_data_s = cal.get(Calendar.YEAR);

                    if (anul_din_data_s != an_f) {
                    _validator.addError(1, "R9", "", _validator.fillParams("- Anul de sfarsit de  "
                            + "exercitiu financiar  (@0@) "
                            + "   nu corespunde cu  Data de sfarsit de  exercitiu financiar "
                            + " (@1@)  ", new Object[]{an, Integer.toString(anul_din_data_s)}));
                    }
                }

                // R14.3: with neither Data_M nor trim_micro, the period starts on 1 January of
                // an_i, so an_i 2018 requires Data_I 01.01.2018. Both sides are cut to midnight as
                // above.
                if  (data_m == null && trim_micro == null) 
                { 
                    cal.set((int) an_i_f, Calendar.JANUARY, 1);
                  if (data_i_f!=null && this.setTimeToMidnight(data_i_f).compareTo(this.setTimeToMidnight(cal.getTime())) != 0) 
                 { 
                    _validator.addError(1, "R14.3", "",
                                        _validator.fillParams("Data_I(@0@)=01.01.an_i(@1@)", new Object[]{data_i,
                                        cal.getTime().toString()})); 
                 }

                }

            }

            // nr_evid_ok and scadenta_ok copy the read flag at once for use in aggregation, since
            // later reads change _attributeOK.
            scadenta = _validator.nextAttribute("scadenta", 8, 4, 1);
            scadenta_ok = _validator._attributeOK;

            cod_bug = _validator.nextAttribute("cod_bug", 10, 4, 1);

            nr_evid = _validator.nextAttribute("nr_evid", 23, 4, 1);
            nr_evid_ok = _validator._attributeOK;

            // totalPlata_A shares the DECConst bounds of the P rows. aggregation later compares it
            // with the sum of the main rows.
            totalPlata_A = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
            totalPlata_A_f = _validator._integerValue;

            nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);

            prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);

            functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);

            cif = _validator.nextAttributeAsCui("cif", 1);
            cif_f = _validator._integerValue;

            caen = _validator.nextAttributeInList(_params.nomenclat_caen, "caen", 4, 4, 1);
            caen_f = _validator._integerValue;

            denumire = _validator.nextAttribute("denumire", 200, 4, 1);
            adresa = _validator.nextAttribute("adresa", 1000, 4, 1);
            telefon = _validator.nextAttribute("telefon", 15, 4, 0);
            fax = _validator.nextAttribute("fax", 15, 4, 0);
            email = _validator.nextAttribute("email", 200, 4, 0);

            // The fields from cifR down are read with a last argument of 0, as are telefon, fax
            // and email above; the name and address fields before them use 1.
            cifR = _validator.nextAttributeAsCif("cifR", 0);
            cifR_f = _validator._integerValue;

            denR = _validator.nextAttribute("denR", 200, 4, 0);
            adrR = _validator.nextAttribute("adrR", 1000, 4, 0);
            telR = _validator.nextAttribute("telR", 15, 4, 0);
            faxR = _validator.nextAttribute("faxR", 15, 4, 0);
            emailR = _validator.nextAttribute("emailR", 200, 4, 0);

            // Prints scadenta on standard output, turned from ddMMyy into dd.MM.yyyy, or prints
            // the parse error text instead. Nothing here is stored or reported through the
            // validator. A missing scadenta prints nothing.
            if (scadenta != null)
            try {
                System.out.println(sdf1.format(sdf.parse(scadenta)));
            } catch (ParseException ex) {
                
                System.out.println(ex.toString());
            }

            // Every P row keeps its text and number for aggregation, which does all the cross-row
            // arithmetic. Here only each value's own range is checked.
            P1 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P1", 0, 1, 0);
            P1_f = _validator._integerValue;
            P2 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P2", 0, 1, 0);
            P2_f = _validator._integerValue;
            P3 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P3", 0, 1, 0);
            P3_f = _validator._integerValue;
            P4 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4", 0, 1, 0);
            P4_f = _validator._integerValue;
            P5 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P5", 0, 1, 0);
            P5_f = _validator._integerValue;
            P6 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P6", 0, 1, 0);
            P6_f = _validator._integerValue;

            P7 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P7", 0, 1, 0);
            P7_f = _validator._integerValue;

            P8 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P8", 0, 1, 0);
            P8_f = _validator._integerValue;

            P081 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P081", 0, 1, 0);
            P081_f = _validator._integerValue;

            P082 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P082", 0, 1, 0);
            P082_f = _validator._integerValue;

            P083 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P083", 0, 1, 0);
            P083_f = _validator._integerValue;

            P084 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P084", 0, 1, 0);
            P084_f = _validator._integerValue;

            P9 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P9", 0, 1, 0);
            P9_f = _validator._integerValue;

            P091 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P091", 0, 1, 0);
            P091_f = _validator._integerValue;

            P10 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P10", 0, 1, 0);
            P10_f = _validator._integerValue;

            P11 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P11", 0, 1, 0);
            P11_f = _validator._integerValue;

            P111 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P111", 0, 1, 0);
            P111_f = _validator._integerValue;

            P112 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P112", 0, 1, 0);
            P112_f = _validator._integerValue;

            P113 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P113", 0, 1, 0);
            P113_f = _validator._integerValue;

            P12 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P12", 0, 1, 0);
            P12_f = _validator._integerValue;

            P13 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P13", 0, 1, 0);
            P13_f = _validator._integerValue;

            P14 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P14", 0, 1, 0);
            P14_f = _validator._integerValue;

            P141 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P141", 0, 1, 0);
            P141_f = _validator._integerValue;

            P15 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P15", 0, 1, 0);
            P15_f = _validator._integerValue;

            P151 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P151", 0, 1, 0);
            P151_f = _validator._integerValue;

            P16 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P16", 0, 1, 0);
            P16_f = _validator._integerValue;

            P17 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P17", 0, 1, 0);
            P17_f = _validator._integerValue;

            P171 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P171", 0, 1, 0);
            P171_f = _validator._integerValue;

            P172 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P172", 0, 1, 0);
            P172_f = _validator._integerValue;

            P173 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P173", 0, 1, 0);
            P173_f = _validator._integerValue;

            P18 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P18", 0, 1, 0);
            P18_f = _validator._integerValue;

            P19 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P19", 0, 1, 0);
            P19_f = _validator._integerValue;

            P20 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P20", 0, 1, 0);
            P20_f = _validator._integerValue;

            P21 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P21", 0, 1, 0);
            P21_f = _validator._integerValue;

            P22 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P22", 0, 1, 0);
            P22_f = _validator._integerValue;

            P23 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P23", 0, 1, 0);
            P23_f = _validator._integerValue;

            P24 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P24", 0, 1, 0);
            P24_f = _validator._integerValue;

            P25 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P25", 0, 1, 0);
            P25_f = _validator._integerValue;

            P26 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P26", 0, 1, 0);
            P26_f = _validator._integerValue;

            P27 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P27", 0, 1, 0);
            P27_f = _validator._integerValue;

            P28 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P28", 0, 1, 0);
            P28_f = _validator._integerValue;

            P29 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P29", 0, 1, 0);
            P29_f = _validator._integerValue;

            P30 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P30", 0, 1, 0);
            P30_f = _validator._integerValue;

            P31 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P31", 0, 1, 0);
            P31_f = _validator._integerValue;

            P32 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P32", 0, 1, 0);
            P32_f = _validator._integerValue;

            P33 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P33", 0, 1, 0);
            P33_f = _validator._integerValue;

            P34 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P34", 0, 1, 0);
            P34_f = _validator._integerValue;

            P35 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P35", 0, 1, 0);
            P35_f = _validator._integerValue;

            P36 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P36", 0, 1, 0);
            P36_f = _validator._integerValue;

            // P37 to P40 take 0 as their lower bound instead of the signed one; aggregation states
            // the same rule again as R39.
            P37 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P37", 0, 1, 0);
            P37_f = _validator._integerValue;

            P38 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P38", 0, 1, 0);
            P38_f = _validator._integerValue;

            P39 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P39", 0, 1, 0);
            P39_f = _validator._integerValue;

            P40 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P40", 0, 1, 0);
            P40_f = _validator._integerValue;

            P41 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P41", 0, 1, 0);
            P41_f = _validator._integerValue;

            P42 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P42", 0, 1, 0);
            P42_f = _validator._integerValue;

            // P421 and P422, and further down P48 and P50, also take 0 as their lower bound.
            P421 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P421", 0, 1, 0);
            P421_f = _validator._integerValue;

            P422 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P422", 0, 1, 0);
            P422_f = _validator._integerValue;

            P43 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P43", 0, 1, 0);
            P43_f = _validator._integerValue;

            P44 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P44", 0, 1, 0);
            P44_f = _validator._integerValue;

            P441 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P441", 0, 1, 0);
            P441_f = _validator._integerValue;

            P442 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P442", 0, 1, 0);
            P442_f = _validator._integerValue;

            P45 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P45", 0, 1, 0);
            P45_f = _validator._integerValue;

            P46 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P46", 0, 1, 0);
            P46_f = _validator._integerValue;

            P47 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P47", 0, 1, 0);
            P47_f = _validator._integerValue;

            P48 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P48", 0, 1, 0);
            P48_f = _validator._integerValue;

            P49 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P49", 0, 1, 0);
            P49_f = _validator._integerValue;

            P50 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P50", 0, 1, 0);
            P50_f = _validator._integerValue;

            // The P43 sub-rows and P51 to P56 are read after P50, so the read order differs from
            // the row numbering.
            P431 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P431", 0, 1, 0);
            P431_f = _validator._integerValue;

            P432 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P432", 0, 1, 0);
            P432_f = _validator._integerValue;

            P4321 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4321", 0, 1, 0);
            P4321_f = _validator._integerValue;

            P4322 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4322", 0, 1, 0);
            P4322_f = _validator._integerValue;

            P433 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P433", 0, 1, 0);
            P433_f = _validator._integerValue;

            P4331 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4331", 0, 1, 0);
            P4331_f = _validator._integerValue;

            P51 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P51", 0, 1, 0);
            P51_f = _validator._integerValue;
            P52 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P52", 0, 1, 0);
            P52_f = _validator._integerValue;
            P53 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P53", 0, 1, 0);
            P53_f = _validator._integerValue;
            P54 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P54", 0, 1, 0);
            P54_f = _validator._integerValue;

            P55 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P55", 0, 1, 0);
            P55_f = _validator._integerValue;
            P56 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P56", 0, 1, 0);
            P56_f = _validator._integerValue;

            // Reached whenever the extraction return was not taken.
            endValidation(codTag);

    }

    /**
     * Runs the cross-field rules on the values checkTag stored. First come the due date and the
     * payment number, all under a test that scadenta is longer than four characters. Then come the
     * row arithmetic and the final total. It never stops early, so one run can report many rules.
     */
    public void aggregation(int codTag) {


      // R41: a positive P41 needs a non-zero P42.
      if (P41_f>0 && P42_f==0)    
          {
            _validator.addError(1, "R41","Declaratia completata de dumneavoastra contine informatii incorecte. Nu ati completat informatiile la randul 41 - Impozitul pe profit", "Daca P41>0, atunci P42>0", 0);
          }

      // R42.2: a positive P41 with P422 at zero needs a positive P421.
      if (P41_f>0 && P422_f==0 && P421_f<=0)    
          {
            _validator.addError(1, "R42.2","Declaratia completata de dumneavoastra contine informatii incorecte.", "Daca P40>0 si P412>0, atunci P421>0", 0);
          }

        // R39: none of P37 to P40 may be negative.
        if (P37_f < 0 
         || P38_f < 0 
         || P39_f < 0 
         || P40_f < 0)
        {   
            _validator.addError(1, "R39", "Declaratia completata de dumneavoastra contine informatii incorecte. Randurile de la 37 la 40 nu pot fi completate cu sume mai mici decat 0",
              "P37>=0 si P38>=0"
            + " si P39>=0 si P40 >= 0");
        }




        // cal becomes the expected due date. It takes Data_B's date when that is present.
        // Otherwise it takes Data_S's month and year with the day set to 25, so Data_S 31.12.2018
        // gives 25.12.2018. With neither date, cal keeps the current date and only its day
        // changes.
        Calendar cal = Calendar.getInstance();

        long val = 0;
        long sum = 0;
        String scadenta1=null;
        String scadenta6=null;
        if (data_b_f != null) {
            cal.setTime(data_b_f);

        } else {
            if (data_s_f!=null) cal.setTime(data_s_f);
            cal.set(Calendar.DAY_OF_MONTH, 25);
        }

         // All due-date and payment-number checks below sit inside this block, so a missing
         // scadenta, or one of four characters or fewer, skips them all.
         if (scadenta != null && scadenta.length()>4) {
         // scadenta_nrevid is scadenta as ddMMyy: its first four characters plus its last two, so
         // 250119 and 25012019 both give 250119.
         String an_2=scadenta.substring(scadenta.length()-2, scadenta.length());
         String scadenta_nrevid= scadenta.substring(0,4)+an_2;
        // R16: an eight-character, accepted scadenta is parsed as ddMMyy into d and must fall on
        // the same day as the expected date in cal. A failed parse is reported and leaves d as it
        // was.
        if (scadenta_ok&&scadenta!=null&&scadenta.length()==8) {
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
            try {
                d = sdf.parse(scadenta);
            } catch (Throwable e) {
                _validator.addError(1, "R16", "camp scadenta invalid", _validator.fillParams("Scadenta @0@ "
                        + "nu este in formatul zzllaa", new Object[]{scadenta}));
            }

            
                if (d != null && (this.setTimeToMidnight(d).compareTo(this.setTimeToMidnight(cal.getTime()))) != 0) {
                    _validator.addError(1, "R16", "camp scadenta invalid",
                            _validator.fillParams("Scadenta @0@ trebuie sa fie @1@ ", new Object[]{scadenta, cal.getTime().toString()}));
                }
            }
        // R18: nr_evid must be exactly 23 characters long. Otherwise, when nr_evid and scadenta
        // were accepted and scadenta has at least six characters, the number is split into its
        // positions.
        if (nr_evid != null && nr_evid.length() != 23) {
            _validator.addError(1, "R18", "camp numar evidenta invalid", "");
       } 
       else if (nr_evid_ok&&scadenta_ok&&scadenta.length()>=6) 
           {
            poz1_2 = nr_evid.substring(0, 2);
            poz3_5 = nr_evid.substring(2, 5);
            poz6_7 = nr_evid.substring(5, 7);
            poz8_11 = nr_evid.substring(7, 11);
            poz12_17 = nr_evid.substring(11, 17);
            poz18 = nr_evid.substring(17, 18);
            poz19_21 = nr_evid.substring(18, 21);
            poz22_23 = nr_evid.substring(21, 23);

              // scadenta1 is what positions 12 to 17 are compared with. It is fixed text for
              // d_prof 1 and 2; otherwise it is scadenta_nrevid with the dots removed, so
              // 25012019 gives 250119.
              if (d_prof_f==1)
                 { 
                   scadenta1="25"+"02"+"17";
                 }

              else if (d_prof_f==2)
                 {
                   scadenta1="25"+"07"+"17";
                 }
              else  {
                     scadenta1 = scadenta_nrevid.replace(".", "");}
           }
           // The Data_S, Data_I and due-month checks below apply only when d_prof_f is 0.
           if (d_prof_f==0){ 

            if (d_alte_f == 0 && data_s_f != null) 
               { 
                // With no Data_M, the period ends on 31 December of an_i, e.g. an_i 2018 needs
                // Data_S 31.12.2018. Data_S must also match Data_L or Data_B when either is given;
                // after() or before() holds when the two differ by even a millisecond.
                if (data_m==null) 
                { 
                    cal.set((int) an_i_f, Calendar.DECEMBER, 31);
                    if ( this.setTimeToMidnight(data_s_f).compareTo(this.setTimeToMidnight(cal.getTime())) != 0) 
                   {
                    _validator.addError(1, "R16", "",
                            _validator.fillParams("Data_s(@0@)=31.12.an_i(@1@)", new Object[]{data_s,
                                    cal.getTime().toString()}));
                    }
                    if (data_l_f!=null && (data_s_f.after(data_l_f)||data_s_f.before(data_l_f)))
                    {   
                     _validator.addError(1, "R16", "",
                            _validator.fillParams("Trebuie ca Data_s(@0@)=Data_l(@1@)", new Object[]{data_s, data_l}));

                     }
                     if (data_b_f!=null && (data_s_f.after(data_b_f)||data_s_f.before(data_b_f)))
                     {   
                      _validator.addError(1, "R16", "",
                            _validator.fillParams("Trebuie ca Data_s(@0@)=Data_b(@1@)", new Object[]{data_s, data_b}));
                     }

                }
                else if (data_m_f != null)
                { 
                    // convertedDate1 and convertedDate2 are Data_M plus one year, less one day and
                    // less two days. Data_M 01.07.2018 gives 30.06.2019 and 29.06.2019, and both
                    // keep Data_M's time of day.
                    cal.setTime(data_m_f);
                    cal.add(Calendar.YEAR, 1);
                    cal.add(Calendar.DAY_OF_YEAR, -1);
                    Date convertedDate1 = cal.getTime();
                    cal.setTime(data_m_f);
                    cal.add(Calendar.YEAR, 1);
                    cal.add(Calendar.DAY_OF_YEAR, -2);
                    Date convertedDate2 = cal.getTime();   

                    // With ultimul_an_modif 1, only the year is checked: the Date year of Data_S
                    // must be one more than that of Data_M. Otherwise Data_S, cut to midnight, is
                    // reported only when it differs from both converted dates.
                    if (ultimul_an_modif_f==1) 
                     { 
                      if (data_s_f.getYear()!=data_m_f.getYear()+1)
                      {
                      _validator.addError(1, "R16", "",
                            _validator.fillParams("trebuie ca Data_S(@0@)=31.12.an (@1@)",
                                    new Object[]{data_s, convertedDate1.toString()}));
                      }
                     }
                    else 
                     // Data_S must be one year after Data_M minus one day, or minus two days in a leap year
                     if (data_s_f!=null
                     && ((this.setTimeToMidnight(data_s_f).after(convertedDate1)||this.setTimeToMidnight(data_s_f).before(convertedDate1)))
                     && ((this.setTimeToMidnight(data_s_f).after(convertedDate2) || this.setTimeToMidnight(data_s_f).before(convertedDate2))))
                     { 
                        _validator.addError(1, "R16", "",
                        _validator.fillParams("trebuie ca Data_S(@0@)=data_m (@2@) + 364zile sau 365 zile an bisect(@1@) / (@3@) ",
                                   new Object[]{data_s, convertedDate1.toString(), data_m, convertedDate2.toString()}));
                     }
                 }
             }

            // R16: Data_S may not lie before Data_I. This runs for every d_alte value, as long as
            // d_prof_f is 0.
            if (data_i_f!=null && data_s_f!=null && data_s_f.before(data_i_f)) 
             {    
              _validator.addError(1, "R16", "",
                            _validator.fillParams("Trebuie ca Data_s(@0@)>=Data_i(@1@)", new Object[]{data_s, data_i}));
             }

            // For an eight-character scadenta, scadenta6 drops dots and slashes; any other length
            // above four is kept as it is. The due month is then characters 3-4 of scadenta6, so
            // for 250119, 25.01.19 and 25012019 it is 01; lunaScadenta gives 0 for non-digits.
            if (scadenta.length() > 4 && data_s_f != null) {
                if (scadenta.length() == 8) {
                    scadenta6 = scadenta.replace(".", "");
                    scadenta6 = scadenta6.replace("/", "");
                } else {
                    scadenta6 = scadenta;
                }
                // With neither Data_L nor Data_B, the due month comes after Data_S's month,
                // wrapping past December. cod_obligatie 104 uses two months later (LL2) and every
                // other code uses three months later (LL3). Month 12 gives LL2 2 and LL3 3, and
                // month 10 gives LL2 12 and LL3 1.
                if (data_l==null && data_b==null) {
                   int LL = data_s_f.getMonth()+1;
                   int LL2 =0;
                   int LL3 =0;
                   if (LL<=10) LL2=LL+2; else  LL2=LL-10;
                   if (LL<=9) LL3=LL+3; else  LL3=LL-9;
                   
                   if (cod_obligatie!= null) { 
                        if (cod_obligatie.equals("104") 
                         && (LL2 != lunaScadenta(scadenta6)))
                           {
                            _validator.addError(1, "Err R17 Scadenta platii", "",
                            _validator.fillParams("daca Data_l(@0@)= null  si data_b (@1@)= null atunci LL=LL+3 unde scadenta= ZZ.LL.AA din data_s (@2@)", new Object[]{data_l, data_b, data_s}));
                           }
                        if (!cod_obligatie.equals("104") 
                         && (LL3 != lunaScadenta(scadenta6)))
                            {
                            _validator.addError(1, "Err R17.1 Scadenta platii", "",
                            _validator.fillParams("daca Data_l(@0@)= null  si data_b (@1@)= null atunci LL=LL+3 unde scadenta= ZZ.LL.AA din data_s (@2@)"
                                                 +"   LL3_scadenta (@3@) "
                                                 +"  LL3 (@4@) "
                                                 +" LL (@5@) "
                                            ,  new Object[]{data_l, data_b, data_s,scadenta6.substring(2, 4),Integer.toString(LL3), Integer.toString(LL)}
                                            ));
                            }
                    }
                } 
                else
                {
                  // With Data_L or Data_B given, the due month is the month after Data_S's, with
                  // 13 wrapped to 1, so a Data_S in December needs a due month of 01.
                  int LL = data_s_f.getMonth()+1;
                   int LL1 =0;
                   LL1=LL+1;
                   if (LL1==13) LL1=1;
                   

                   if (LL1 != lunaScadenta(scadenta6)){
                   _validator.addError(1, "Err R17 Scadenta platii", "",
                            _validator.fillParams("daca Data_l(@0@)!= null  sau data_b (@1@)!= null atunci LL=LL+1 unde scadenta= ZZ.LL.AA din data_s (@2@)"
                                            , new Object[]{data_l, data_b,data_s}));
                    }

                }
            }
          }                  
            // R18 position rules: positions 1-2 must be 11, 3-5 cod_obligatie, 6-7 01, 8-11 luna
            // plus the last two digits of an, 12-17 scadenta1, and 19-21 000. With cod_obligatie
            // 101, luna 12, an 2018 and scadenta 250119, the number starts 11 101 01 1218
            // 250119. Runs only when the positions were filled above and an has four characters.
            if (cod_obligatie != null && an != null && an.length() == 4 && poz1_2 != null && poz3_5 != null && poz6_7 != null && poz8_11 != null && poz12_17 != null
                    && poz19_21 != null && (!poz1_2.equals("11") || !poz3_5.equals(cod_obligatie) || !poz6_7.equals("01")
                                            || !poz8_11.equals(luna + an.substring(2, 4)) || !poz12_17.equals(scadenta1) || !poz19_21.equals("000"))) {
                _validator.addError(1, "R18", "numar de evidenta platii invalid", _validator.fillParams("Numarul de evidenta platii(@0@)"
                        + "- cel putin una din pozitiile 1-2=(11)"
                        + "sau poz 6-7 = (01)"
                        + " sau poz 8-11 = (@1@)"
                        + " sau poz 12-17 =(@2@)"
                        + " sau poz 19-21 = (000)  sunt eronate ",
                        new Object[]{nr_evid, luna + an.substring(2, 4), scadenta1}));

            }

            // Position 18 must be 1 when Data_L or Data_B is given, and 0 when neither is.
            if (poz18 != null) {
                if ((data_l != null||data_b != null) && !poz18.equals("1")) {
                    _validator.addError(1, "R18", "numar de evidenta platii invalid", _validator.fillParams("Numarul de evidenta platii(@0@)"
                            + " - luna de lichidare completata"
                            + " deci pozitia 18 trebuie sa fie 1 ",
                            new Object[]{nr_evid}));

                }
                if (data_l == null && data_b==null && !poz18.equals("0")) {
                    _validator.addError(1, "R18", "numar de evidenta platii invalid", _validator.fillParams("Numarul de evidenta platii(@0@)"
                            + " - daca data lichidare nu e completat,"
                            + " pozitia 18 trebuie sa fie 0",
                            new Object[]{nr_evid}));
                }
            }
            // A number shorter than 23 characters is reported as having a wrong check value
            // without its characters being examined. The length-not-23 error above will also have
            // been raised for it.
            if (nr_evid != null && nr_evid.length() < 23) {
                _validator.addError(1, "R18", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@)"
                        + " - cifra control eronata",
                        new Object[]{nr_evid}));
            } else if (nr_evid != null) {
                // the last two digits must equal the sum of the first 21 digits
                char[] bin = _validator.getBinaryValues(nr_evid);
                // bin[21] and bin[22] are read as tens and units, so a total of 37 requires them
                // to be 3 and 7. A null bin skips the comparison.
                if (bin != null) {
                    val = 0;
                    for (int i = 0; i < 21; i++) {
                        val += bin[i];
                    }
                    if (val != bin[21] * 10 + bin[22]) {
                        _validator.addError(1, "R18", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@)"
                                + " - cifra control eronata",
                                new Object[]{nr_evid}));
                    }
                }
            }

        }

        // sum covers the main rows P1 to P56 only. The sub-rows P081 to P084, P091, P111 to P113,
        // P141, P151, P171 to P173, P421, P422, P431 to P4331, P441 and P442 are left out. R19
        // compares it with totalPlata_A at the end.
        sum = P1_f + P2_f + P3_f + P4_f + P5_f + P6_f + P7_f + P8_f
              + P9_f + P10_f + P11_f + P12_f + P13_f + P14_f + P15_f + P16_f
              + P17_f + P18_f + P19_f + P20_f + P21_f + P22_f + P23_f + P24_f
              + P25_f + P26_f + P27_f + P28_f + P29_f + P30_f + P31_f + P32_f
              + P33_f + P34_f + P35_f + P36_f + P37_f + P38_f + P39_f + P40_f
              + P41_f + P42_f + P43_f + P44_f + P45_f + P46_f + P47_f + P48_f
              + P49_f + P50_f + P51_f + P52_f + P53_f + P54_f + P55_f + P56_f;



        //R34
        if (P3_f != P1_f-P2_f)
        {
            // The rows form a chain: P3 = P1 - P2, P6 = P4 - P5 and P7 = P3 + P6. So P1 500, P2
            // 300, P4 50 and P5 20 require P3 200, P6 30 and P7 230.
            _validator.addError(1, "R34", "", _validator.fillParams("rezultat din exploatare P3 (@0@)"
                + " trebuie sa fie venituri din exploatare P1(@1@)"
                + " minus cheltuieli din exploatare P2(@2@)", new Object[]{P3, P1, P2}));
        }

        //R37
        if (P6_f != (P4_f - P5_f))
        {
            _validator.addError(1, "R37", "", _validator.fillParams("rezultat financiar P6(@0@)"
               + " trebuie sa fie venituri financiare P4(@1@)"
               + " minus cheltuieli financiare P5(@2@)", new Object[]{P6, P4, P5}));
        }

        //R38
        if (P7_f != (P3_f + P6_f))
        {
            _validator.addError(1, "R38", "", _validator.fillParams("rezultat brut P7(@0@)"
               + " trebuie sa fie P3(@1@) + P6(@2@)", new Object[]{P7, P3, P6}));
        }

        // R43: P9 may not be smaller than its sub-row P091. The same pattern, a row at least as
        // large as its sub-rows, repeats in R46, R52, R54 and R57.
        if (P9_f < P091_f)
        {
            _validator.addError(1, "R43", "", _validator.fillParams("Elemente similare cheltuielilor P9(@0@)"
                + " trebuie sa fie >= decat elemente similare cheltuielilor din retratări P91(@1@) )", new Object[]{P9, P091}));
           }

        //R45
        if (P10_f != P7_f + P8_f - P9_f)
        {
            // R45 continues the chain with P10 = P7 + P8 - P9, e.g. P7 230, P8 40 and P9 10 need
            // P10 260.
            _validator.addError(1, "R45", "", _validator.fillParams("Rezultat după includerea elementelor similare veniturilor/cheltuielilor "
                + " P10(@0@) trebuie sa fie  P7(@1@)+ P8(@2@)- P9(@3@)", new Object[]{P10, P7, P8, P9}));
        }

        //R46
        if (P11_f < P111_f + P112_f + P113_f)
        {
              _validator.addError(1, "R46", "", _validator.fillParams("amortizarea fiscala P11(@0@)"
              + " trebuie sa fie >= suma P111(@1@) ,P112(@2@),P113(@3@)", new Object[]{P11, P111, P112, P113}));
        }

       if (P14_f < P141_f)
       {
            _validator.addError(1, "R52", "", _validator.fillParams("Provizioane fiscale P14(@0@)"
                + " trebuie sa fie >= decat Filtre prudenţiale P141(@1@) )", new Object[]{P14, P141}));
       }

        //R54
        if (P15_f < P151_f)
        {
            _validator.addError(1, "R54", "", _validator.fillParams("Alte sume deductibile P15(@0@)"
                + " trebuie sa fie >= decat Deduceri suplimentare pentru cercetare-dezvoltare P151(@1@) )", new Object[]{P15, P151}));
        }

        //R56
        if (P16_f != (P11_f + P12_f + P13_f + P14_f + P15_f))
        {
            // R56: P16 must equal the deductions P11 to P15 exactly, while R46 only requires P11
            // to cover P111 to P113.
            _validator.addError(1, "R56", "", _validator.fillParams("total deduceri P16(@0@)"
                + " trebuie sa fie suma P11(@1@)+P12(@2@)+P13(@3@)+P14(@4@)+P15(@5@)", new Object[]{P16, P11, P12, P13, P14, P15}));
        }

        // val holds the sub-row total so that the R57 message can show it.
        val = P171_f + P172_f + P173_f;
        //R57
        if (P17_f < val)
        {
           _validator.addError(1, "R57", "", _validator.fillParams("P17(@0@)"
             + " trebuie sa fie >= P171+P172+P173(@1@) )", new Object[]{P17, Long.toString(val)}));
         }

        //R64
        if (P21_f != P17_f + P18_f + P19_f + P20_f)
        {
            // R64 and R65: P21 totals P17 to P20, and P22 = P10 - P16 - P21. With P10 260, P16 60
            // and P21 20, P22 must be 180.
            _validator.addError(1, "R64", "", _validator.fillParams("total ven neimpozabile P21(@0@)"
                + " trebuie sa fie suma P17(@1@)+P18(@2@)+P19(@3@)+P20(@4@)", new Object[]{P21, P17, P18, P19, P20}));
        }

        //R65
        if (P22_f != P10_f - P16_f - P21_f)
        {
            _validator.addError(1, "R65", "", _validator.fillParams("Profit/pierdere P22(@0@)"
                + " trebuie sa fie suma P10(@1@)-P16(@2@) - P21(@3@)", new Object[]{P22, P10, P16, P21}));
        }
        //R80
        if (P35_f != (P23_f + P24_f + P25_f + P26_f + P27_f + P28_f + P29_f + P30_f
                + P31_f + P32_f + P33_f + P34_f))
        {
            // R80 and R81: P35 totals P23 to P34, and P36 = P22 + P35.
            _validator.addError(1, "R80", "", _validator.fillParams("total chelt nedeductibile P34(@0@)"
                + " trebuie sa fie suma cheltuielilor de la P23 pana la P34", new Object[]{P35}));
        }

        //R81
        if (P36_f != P22_f + P35_f)
        {
            _validator.addError(1, "R81", "", _validator.fillParams("total profit impozabil/pierdere fiscala pt an raportare P36(@0@)"
                + " trebuie sa fie suma P22(@1@)+P35(@2@)", new Object[]{P36, P22, P35}));
        }

        // val is the expected P41 = P36 + P37 + P38 - P39 - P40, computed for the message. For
        // example, P36 1000, P37 0, P38 100, P39 200 and P40 50 give 850.
        val = P36_f + P37_f + P38_f - P39_f - P40_f;
        //R86
        if (P41_f != (P36_f + P37_f + P38_f - P39_f - P40_f)) //R86
        {
             _validator.addError(1, "R86", "", _validator.fillParams("profit impozabil/pierdere fiscala de recuperat in anii urmatori P41(@0@)"
               + " trebuie sa fie =(P36+P37+P38-P39-P40)(@1@)", new Object[]{P41, Long.toString(val)}));
         }

        if (P42_f != P421_f + P422_f)
        {
            // R87: P42 must equal P421 + P422. The second R87 below, for a positive P41 with P42
            // not above zero, passes an extra 0 to addError, as R41 and R42.2 do.
            _validator.addError(1, "R87", "", _validator.fillParams("total credit fiscal P42(@0@)"
                + " trebuie sa fie suma P421(@1@)+P422(@2@)", new Object[]{P42, P421, P422}));
        }

        if (P41_f > 0 && P42_f <= 0)
        {
            _validator.addError(1, "R87", "", _validator.fillParams("daca P41(@0@)>0 ar trebui ca P42(@1@)>0",
                                                           new Object[]{P41, P42}),0);
        }

        if (P43_f != P431_f + P432_f + P433_f)
        {
            // R90, R92, R93 and R95 tie the rows to their sub-rows. P43 must equal P431 + P432 +
            // P433 exactly, while P432, P44 and P433 need only be at least their sub-row totals.
            _validator.addError(1, "R90", "", _validator.fillParams(" credit fiscal extern P43(@0@)"
                + " trebuie sa fie suma P431(@1@)+P432(@2@)+P433(@3@)", new Object[]{P43, P431, P432, P433}));
         }

        if (P432_f < P4321_f + P4322_f)
        {
              _validator.addError(1, "R92", "", _validator.fillParams("impozit pe profit scutit P432(@0@)"
                + " trebuie sa fie >= P4321(@1@)+ P4322(@2@) )", new Object[]{P432, P4321, P4322}));
         }

        if (P44_f < P441_f + P442_f)
        {
            val = P441_f + P442_f;
            _validator.addError(1, "R93", "", _validator.fillParams("P44(@0@)"
                + " trebuie sa fie >= P441+P442 (@1@) )", new Object[]{P44, Long.toString(val)}));
        }

         if (P433_f < P4331_f)
        {
            _validator.addError(1, "R95", "", _validator.fillParams("P433(@0@)"
                + " trebuie sa fie >= P4331 (@1@) )", new Object[]{P433, P4331}));
         }


        // R103: P48 must equal P42 less P43 to P47. With P42 1000, P43 100, P44 150 and P45 to P47
        // at zero, it is 750.
        val = P42_f - P43_f - P44_f - P45_f - P46_f - P47_f;
        if (P48_f != val)
         {   //R103
           _validator.addError(1, "R103", "", _validator.fillParams("P48(@0@)"
                + " trebuie sa fie = P42-P43-P44-P45-P46 -P47 (@1@) >=0 )",
                            new Object[]{P48,Long.toString(val)}));
         }

        // R105: P50 = P48 - P49; val carries the expected figure into the message.
        val = P48_f - P49_f;
        if (P50_f != val)
        {
            _validator.addError(1, "R105", "", _validator.fillParams("P50(@0@)"
                + " trebuie sa fie = P48-P49 (@1@) >=0 )",
                            new Object[]{P50,Long.toString(val)}));
        }


       // The sign of P50 - P51 - P52 chooses which row must hold it. Zero or more goes to P53
       // (R108); a negative result goes to P56 as a positive amount (R111). P50 100, P51 30 and
       // P52 20 need P53 50; P50 10 with the same P51 and P52 needs P56 40.
       if (P50_f - P51_f - P52_f >= 0) 
        {

          if (P53_f != P50_f - P51_f - P52_f) 
         {
            val = P50_f - P51_f - P52_f;
            _validator.addError(1, "R108", "",
                                _validator.fillParams("P53(@0@)"
                              + " trebuie sa fie = P50-P51-P52 (@1@) )",
                              new Object[]{P53, Long.toString(val)}));
         }

        } 
       else 
        {
           if (P56_f != -P50_f + P51_f + P52_f) 
            {
                val = -P50_f + P51_f + P52_f;
                _validator.addError(1, "R111", "",
                                            _validator.fillParams("P56(@0@)"
                                   + " trebuie sa fie = -P50+P51+P52 (@1@) )",
                                                                 new Object[]{P56, Long.toString(val)}));
            }

        }

        // R110: P55 = P53 - P54 when that is zero or more, otherwise P55 must be 0. So P53 50 and
        // P54 70 need P55 0.
        if (P53_f - P54_f >= 0) {
           val = P53_f - P54_f;
           if (P55_f != val) 
         {
            _validator.addError(1, "R110", "", _validator.fillParams("P55(@0@)"
           + " trebuie sa fie = P53-P54 (@1@) pt P53-P54 (@1@) >=0  >=0 )",
                            new Object[]{P55, Long.toString(val)}));
         }
        } else {
           if (P55_f!=0) 
           {
            _validator.addError(1, "R110", "", _validator.fillParams("P55(@0@)"
                + " trebuie sa fie = 0 )", new Object[]{P55}));
           } 
       }

       // V1 to V3 cap the P43 sub-rows in turn. P431 may not exceed P42, P432 may not exceed what
       // is left after P431, and P433 may not exceed what is left after both. With P42 1000 and
       // P431 600, P432 may be at most 400.
       if (P431_f>P42_f)
       {
          _validator.addError(1, "V1", "", _validator.fillParams("P431(@0@)"
               + " trebuie sa fie > P42 (@1@)  )", new Object[]{P431, P42}));
       }
       if (P432_f > P42_f - P431_f)
       {
          _validator.addError(1, "V2", "", _validator.fillParams("P432(@0@)"
               + " trebuie sa fie > P42(@1@)-P431(@2@)  )", new Object[]{P432, P42, P431}));
       }
       if (P433_f > P42_f - P431_f - P432_f)
       {
          _validator.addError(1, "V3", "", _validator.fillParams("P433(@0@)"
               + " trebuie sa fie > P42(@1@)-P431(@2@)-P432_f  )",
                                new Object[]{P433, P42, P431, P432}));
       }
       // V4: P44 may be at most 20 percent of P42 - P43, plus one. The product is divided in long
       // arithmetic before Math.round sees it, so the fraction is already gone. P42 1000 and P43
       // 203 give 797*20/100 = 159, so any P44 above 160 is reported.
       if ( Math.round((P42_f - P43_f)*20/100)+1 < P44_f )
       {
          _validator.addError(1, "V4", "Declaratia completata de dumneavoastra contine informatii incorecte", "round( (P42-P43)*20% )"
                                         + ">= P44");
       }
       // V5 to V7 cascade the same way. P45 may not exceed P42 - P43 - P44, P46 may not exceed
       // what then remains after P45, and P47 may not exceed what remains after P46. With P42
       // 1000, P43 100 and P44 150, P45 is capped at 750.
       if (P45_f>P42_f-P43_f-P44_f)
       {
         _validator.addError(1, "V5", "", _validator.fillParams("P45(@0@)"
           + " trebuie sa fie <= P42(@1@)-P43(@2@)-P44_f  )",
                                  new Object[]{P45, P42, P43, P44}));
       }
       if (P46_f>P42_f-P43_f-P44_f-P45_f)
       {
          _validator.addError(1, "V6", "", _validator.fillParams("P45(@0@)"
               + " trebuie sa fie <= P42(@1@)-P43(@2@)-P44_f-P45_f  )",
                                  new Object[]{P46, P42, P43, P44, P45}));
       }
       if (P47_f>P42_f-P43_f-P44_f-P45_f-P46_f)
       {
          _validator.addError(1, "V7", "", _validator.fillParams("P47(@0@)"
               + " trebuie sa fie <= P42(@1@)-P43(@2@)-P44(@3@)-P45(@4@)-P46(@5@)  )",
                              new Object[]{P47, P42, P43, P44, P45, P46}));
       }

       // V8: P49 may not exceed P48.
       if (P49_f>P48_f)
       {
         _validator.addError(1, "V8", "", _validator.fillParams("P49(@0@)"
           + " trebuie sa fie > P48 (@1@)  )",
                               new Object[]{P49, P48}));
       }



       // R19: totalPlata_A must equal the plain sum of the main rows computed above. Negative rows
       // lower that sum, since each value is simply added.
       if (totalPlata_A_f != sum)
       {
            _validator.addError(1, "R19", "eroare suma de control", _validator.fillParams("total plata (@0@)"
             + " trebuie sa fie suma datelor privind impozitul pe profit, de la P1-P56 (@1@)", new Object[]{totalPlata_A, Long.toString(sum)}));
       }

    }

    /**
     * Puts the listed fields back to null, zero or false before another element is read. Rows that
     * checkTag then never reaches count as 0 in the sums of aggregation.
     */
    public void initialization() {
        d = null;


        data_m_ok=false;
        data_l_f = null;
        data_l=null;
        data_b_f = null;
        data_b=null;
        data_i_f = null;
        data_i=null;
        data_m_f = null;
        data_m=null;
        primul_an_modif=null;
        primul_an_modif_f=0;
        trim_micro=null;
        trim_micro_f=0;

        luna = null;
        luna_r = null;
        luna_f = 0;
        an = null;
        an_f = 0;
        d_alte = null;
        d_alte_f = 0;
        d_rec = null;
        d_rec_f = 0;
        d_reg = null;
        d_reg_f = 0;

        d_anulare = null;
        temei = null;

        d_anulare_f = 0;
        temei_f = 0;

        d_succ = null;
        cifS = null;
        d_succ_f = 0;
        cifS_f = 0;
        Stat_rezid = null;

        cod_obligatie = null;

        scadenta = null;
        cod_bug = null;
        nr_evid = null;
        totalPlata_A = null;
        totalPlata_A_f = 0;
        nume_declar = null;
        prenume_declar = null;
        functie_declar = null;
        cif = null;
        cif_f = 0;
        caen = null;
        caen_f = 0;
        denumire = null;
        adresa = null;
        telefon = null;
        fax = null;
        email = null;
        cifR = null;
        cifR_f = 0;
        denR = null;
        adrR = null;
        telR = null;
        faxR = null;
        emailR = null;
        P1 = null;
        P1_f = 0;
        P2 = null;
        P2_f = 0;
        P3 = null;
        P3_f = 0;
        P4 = null;
        P4_f = 0;
        P5 = null;
        P5_f = 0;
        P6 = null;
        P6_f = 0;
        P7 = null;
        P7_f = 0;
        P8 = null;
        P8_f = 0;
        P9 = null;
        P9_f = 0;
        P091 = null;
        P091_f = 0;
        P10 = null;
        P10_f = 0;
        P11 = null;
        P11_f = 0;
        P111 = null;
        P111_f = 0;
        P112 = null;
        P112_f = 0;
        P113 = null;
        P113_f = 0;
        P12 = null;
        P12_f = 0;
        P13 = null;
        P13_f = 0;
        P14 = null;
        P14_f = 0;
        P15 = null;
        P15_f = 0;
        P16 = null;
        P16_f = 0;
        P17 = null;
        P17_f = 0;
        P171 = null;
        P171_f = 0;
        P18 = null;
        P18_f = 0;
        P19 = null;
        P19_f = 0;
        P20 = null;
        P20_f = 0;
        P21 = null;
        P21_f = 0;
        P22 = null;
        P22_f = 0;
        P23 = null;
        P23_f = 0;
        P24 = null;
        P24_f = 0;
        P25 = null;
        P25_f = 0;
        P26 = null;
        P26_f = 0;
        P27 = null;
        P27_f = 0;
        P28 = null;
        P28_f = 0;
        P29 = null;
        P29_f = 0;
        P30 = null;
        P30_f = 0;
        P31 = null;
        P31_f = 0;
        P32 = null;
        P32_f = 0;
        P33 = null;
        P33_f = 0;
        P34 = null;
        P34_f = 0;
        P35 = null;
        P35_f = 0;
        P36 = null;
        P36_f = 0;
        P37 = null;
        P37_f = 0;
        P38 = null;
        P38_f = 0;
        P39 = null;
        P39_f = 0;
        P40 = null;
        P40_f = 0;
        P41 = null;
        P41_f = 0;
        P42 = null;
        P42_f = 0;

        P441 = null;
        P441_f = 0;
        P442 = null;
        P442_f = 0;
        P43 = null;
        P43_f = 0;
        P44 = null;
        P44_f = 0;
        P45 = null;
        P45_f = 0;
        P46 = null;
        P46_f = 0;
        P47 = null;
        P47_f = 0;
        P48 = null;
        P48_f = 0;
        P49 = null;
        P49_f = 0;
        P50 = null;
        P50_f = 0;



        poz1_2 = null;
        poz3_5 = null;
        poz6_7 = null;
        poz8_11 = null;
        poz12_17 = null;
        poz18 = null;
        poz19_21 = null;
        poz22_23 = null;

        data_s_f = null;
        data_s = null;
        // luna was set to null a few lines above, so luna_i becomes null as well.
        luna_i = luna;
        luna_i_f = 0;
        an_i = null;
        an_i_f = 0;

        P081 = null;
        P082 = null;
        P083 = null;
        P084 = null;
        P141 = null;
        P151 = null;
        P172 = null;
        P173 = null;
        P421 = null;
        P422 = null;



        P081_f = 0;
        P082_f = 0;
        P083_f = 0;
        P084_f = 0;
        P141_f = 0;
        P151_f = 0;
        P172_f = 0;
        P173_f = 0;
        P421_f = 0;
        P422_f = 0;

        d_prof=null;
        d_prof_f=0;

        P431 = null;
        P432 = null;
        P4321 = null;
        P4322 = null;
        P433 = null;
        P4331 = null;

        P51 = null;
        P52 = null;
        P53 = null;
        P54 = null;
        P55 = null;
        P56 = null;

        P431_f = 0;
        P432_f = 0;
        P4321_f = 0;
        P4322_f = 0;
        P433_f = 0;
        P4331_f = 0;
        P51_f = 0;
        P52_f = 0;
        P53_f = 0;
        P54_f = 0;
        P55_f = 0;
        P56_f = 0;
    }
    
    /**
     * Returns a new Date for the same day at 00:00:00.000 in the default time zone, or null for
     * null. The date checks compare through it so that a different time of day does not count,
     * e.g. 31.12.2018 14:30 becomes 31.12.2018 00:00.
     */
    private Date setTimeToMidnight(Date date) {
        if (date==null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The month in characters 3-4 of scadenta6, as in ddMMyy and ddMMyyyy, or 0 when they are not
     * digits.
     */
    private int lunaScadenta(String scadenta6) {
        try {
            return Integer.parseInt(scadenta6.substring(2, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
