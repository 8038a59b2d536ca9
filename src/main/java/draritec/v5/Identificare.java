/*
 * Validates one declaration record attribute by attribute, then checks the rules that tie its
 * fields together, reporting each failure through _validator.addError under a rule code. checkTag
 * pulls every attribute from the shared validator in a fixed sequence between startValidation and
 * endValidation. Right after each read it copies the text into a String field and the parsed
 * number or date into a matching _f field, because the next read replaces
 * _validator._integerValue, _dateValue and _attributeOK. It also checks the period dates (Data_S,
 * Data_M, Data_L, Data_B, Data_I) against each other. aggregation reads only the values that
 * checkTag stored, so checkTag must run first for the same record; it checks the scadenta date,
 * the 23-character nr_evid, the row arithmetic of P1-P50 and the total in totalPlata_A.
 * initialization sets the fields back to null and 0 so one record's values do not reach the next
 * record's rules.
 */
package draritec.v5;

import dec.DECConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Identificare extends DataObjectRoot {
           /**
            * Numeric values of the attributes, each copied from _validator._integerValue straight
            * after its read. luna_f and an_f are first filled from Data_S and later replaced by
            * the luna and an attributes. aggregation does all its arithmetic on these longs, not
            * on the String fields.
            */
           long luna_f, an_f, d_alte_f,d_rec_f,d_reg_f,d_anulare_f,temei_f,d_succ_f,cifS_f,cifR_f,caen_f,
		d_prof_f,
		P1_f,P2_f,P3_f,P4_f,P5_f,P6_f,P7_f,P8_f,P9_f,P10_f,P11_f,P12_f,P13_f,P14_f,P15_f,P16_f,P17_f,P18_f,
		P19_f,P20_f,P21_f,P22_f,P23_f,P24_f,P25_f,P26_f,P27_f,P28_f,P29_f,P30_f,P31_f,P32_f,P33_f,P34_f,
		P35_f,P36_f,P37_f,P38_f,P39_f,P40_f,P41_f,P42_f,P43_f,P44_f,P45_f,P46_f,P47_f,P48_f,P49_f,P50_f;
	/**
	 * Sub-rows of the main rows. None of them is part of the sum compared with totalPlata_A.
	 * Several are checked against their parent row, for example P441+P442 against P44 (R93) and
	 * P411+P412 against P41 (R84).
	 */
	long P081_f,P082_f,P083_f,P084_f,P141_f,P151_f,P172_f,P173_f,P411_f,P412_f,
         P421_f,P422_f,P4221_f,P4222_f,P423_f,P4231_f,P441_f,P442_f;
	/**
	 * P091 is bounded by P9 (R43), P111-P113 are summed against P11 (R46), and P171 is part of the
	 * P17 test (R57).
	 */
	long P091_f,P111_f,P112_f,P113_f,P171_f;
    /**
     * luna_i_f and an_i_f give the start of the period, which R6 and R7 compare with Data_I.
     * trim_micro_f from 1 to 4 fixes luna_i at 1, 4, 7 or 10.
     */
    long luna_i_f,an_i_f,trim_micro_f,primul_an_modif_f,ultimul_an_modif_f;
    
    /**
     * totalPlata_A_f must equal the sum of P1-P50 (R19). cif_f is the number left by
     * nextAttributeAsCui.
     */
    long totalPlata_A_f,cif_f;
	/**
	 * Parsed dates, each copied from _validator._dateValue after its read. d holds the date that
	 * aggregation parses from scadenta.
	 */
	Date d, data_m_f, data_l_f, data_b_f,data_i_f,  data_s_f;
	/**
	 * Attribute text as read. Many rules test these for null to decide whether an attribute was
	 * given, while the arithmetic uses the _f counterparts. The poz* strings are slices of nr_evid
	 * cut in aggregation.
	 */
	String luna_i,an_i, luna,luna_r, an, d_rec, d_reg,Stat_rezid,d_alte,trim_micro,
	telefon, P3, P8, P13, P18, P23, P28, P33, scadenta, P39, P1, P2, P4, P5, P6, P7, P9, P10, P11,
	P12, P14, P15, P16, P17, P19, P20, P21, P22, P24, P25,P26, P27, P29, P30, P31, P32, P34, P35, P36,
	P37, P38, P40, P41, P42, P43, P45, P46, P47, P48, P49, P50, d_anulare, d_succ, 
        cifS, data_s, nr_evid, cod_obligatie, primul_an_modif, ultimul_an_modif, data_b, data_l, data_m,data_i,
	P44,cod_bug,temei,totalPlata_A, cif, denumire, adresa, fax,email,nume_declar, prenume_declar,
	functie_declar, caen, cifR, denR, adrR, telR, faxR,emailR, poz1_2,poz3_5,poz6_7,poz8_11,poz12_17,poz18,poz19_21,poz22_23, 
	P171,P172,P173,P081,P082,P083,P084,P141,P151, P411,P412,P421,P422,P4221,P4222,	
	P423,P4231,P441,P442, d_prof,P091,P111,P112,P113;
	/**
	 * Copies of _validator._attributeOK taken right after the reads of nr_evid, scadenta and
	 * Data_M, because every later read replaces that flag. aggregation reads the first two.
	 */
	boolean   nr_evid_ok=false,scadenta_ok=false,data_m_ok;
	
  /**
   * Hands validator and parent to DataObjectRoot. Every read and every error in this class goes
   * through the inherited _validator.
   */
  public Identificare(ValidatorImpl validator, DataObjectRoot parent) {    super(validator,parent);   }

/**
 * Reads the attributes of one element in a fixed order and applies each rule that needs only
 * values already read. A rule placed above the read of a value it uses sees the field as it was
 * before that read, not the new value.
 */
public void checkTag(int codTag) {
  // sdf and sdf1 serve only the printed scadenta near the end. cal is reused as scratch for
  // several dates and keeps fields from earlier set calls. cal1 only ever holds Data_M.
  SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
  SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");  
  Calendar cal = Calendar.getInstance();
  Calendar cal1 = Calendar.getInstance();
  startValidation(codTag);	 
  data_s = _validator.nextAttribute("Data_S",10,3,1);data_s_f = _validator._dateValue;
  if (_validator._attributeOK) {
    // Calendar.MONTH counts from 0, hence the +1. A Data_S in December gives luna_f 12.
    cal.setTime(_validator._dateValue);         
    an=Long.toString(cal.get(Calendar.YEAR));
    an_f=cal.get(Calendar.YEAR); 
    luna=Long.toString(cal.get(Calendar.MONTH)+1);
    luna_f=cal.get(Calendar.MONTH)+1;
	// With _extractValuesFlag equal to 1 the method stops after Data_S. No other attribute is read
	// and endValidation is not called in that pass.
	if (_validator._extractValuesFlag==1) return;
  }
  else _validator.addError(1,"R_date", "camp data invalid", 
          _validator.fillParams("Data de sfarsit (@0@)"
                   + "nu este o data calendaristica corecta in formatul zz.ll.aaaa",new Object[]{data_s}));
  
          
  // d_rec, d_prof and d_reg accept 0-1, 0-2 and 0-1. d_prof_f later selects the R10 tests and the
  // fixed scadenta1 strings used for nr_evid.
  d_rec = _validator.nextAttributeInInterval(0, 1, "d_rec", 1, 1, 1);d_rec_f = _validator._integerValue;
  d_prof = _validator.nextAttributeInInterval(0, 2, "d_prof", 1, 1, 0);d_prof_f = _validator._integerValue;
  d_reg = _validator.nextAttributeInInterval(0, 1, "d_reg", 1, 1, 1);d_reg_f = _validator._integerValue;
    // Stat_rezid must be a value of _params.nomenclat_N1. No numeric copy is kept.
    Stat_rezid= _validator.nextAttributeInList(_params.nomenclat_N1,"Stat_rezid", 2, 4, 0);
  d_anulare = _validator.nextAttributeInInterval(0, 1, "d_anulare", 1, 1, 1);
        d_anulare_f = _validator._integerValue;
  // temei accepts 1 or 2. R4b below demands it only when d_anulare_f is 1.
  temei = _validator.nextAttributeInInterval(1, 2, "temei", 1, 1, 0);
             temei_f = _validator._integerValue;           
     // For example, d_anulare 1 with no temei gives R4b. d_anulare 0 makes no demand on temei.
     if (d_anulare_f==1 &&  temei == null)
         _validator.addError(1,"R4b","", _validator.fillParams("Atunci cand campul d_anulare@0@ "
                    + "este bifat atunci temei @1@ <> null",
                 new Object[]{d_anulare,temei}));

  d_succ = _validator.nextAttributeInInterval(0, 1, "d_succ", 1, 1, 0);
        d_succ_f = _validator._integerValue;
        
  // cifS is checked with nextAttributeAsCif, the same call used later for cifR.
  cifS = _validator.nextAttributeAsCif("cifS", 0);
        cifS_f = _validator._integerValue;
     
    // cod_obligatie must be in _params.nomenclat_cod_obl. Its text drives the 102, 103 and 104
    // rules, and it must reappear at positions 3-5 of nr_evid.
    cod_obligatie  = _validator.nextAttributeInList
          (_params.nomenclat_cod_obl,"cod_obligatie", 3,4, 1);

  // luna_i 1-12 and an_i 2017-2050 give the period start. The an read below is limited to
  // 2018-2050.
  luna_i= _validator.nextAttributeInInterval(1, 12, "luna_i", 2, 1, 1);
            luna_i_f = _validator._integerValue;
  an_i = _validator.nextAttributeInInterval(2017, 2050, "an_i", 4, 1, 1);
            an_i_f = _validator._integerValue;

  // Overwrites the luna/an values derived from Data_S above with the values of the attributes
  // themselves. R8 and R9 further down then check that the two agree.
  luna = _validator.nextAttributeInInterval(1, 12, "luna", 2, 1, 1);
  luna_f = _validator._integerValue;
  an = _validator.nextAttributeInInterval(2018, 2050, "an", 4, 1, 1);
         an_f = _validator._integerValue;

  // d_alte_f decides which date rules run. The Data_M/Data_I/Data_S block below runs only when it
  // is not 1, and the Data_S rules of R16 in aggregation run only when it is 0.
  d_alte = _validator.nextAttributeInInterval(0, 1, "d_alte", 1, 1, 0);
         d_alte_f = _validator._integerValue;
  trim_micro = _validator.nextAttributeInInterval(1, 4, "trim_micro", 1, 1, 0);
         trim_micro_f = _validator._integerValue;
     
    if (cod_obligatie!=null) {
      // d_prof 1 is allowed only with cod_obligatie 103 or 104, luna_i 1 and an_i 2017; R10 is
      // raised when any of these fails. The next line applies the same test with luna_i 7 and
      // d_prof 2.
      if ((!cod_obligatie.equals("103") && !cod_obligatie.equals("104") || luna_i_f!=1 || an_i_f!=2017) && d_prof_f ==1) _validator.addError(1,"R10","","d_prof=1 - bifa  pt. (cod_oblig. =103 sau 104) si luna=01 an=2017");        
      if ((!cod_obligatie.equals("103") && !cod_obligatie.equals("104") || luna_i_f!=7 || an_i_f!=2017) && d_prof_f ==2) _validator.addError(1,"R10","","d_prof=2 - bifa  pt. (cod_oblig. =103 sau 104) si luna=07 an=2017");        
      }  
  // R10.1 ties each trim_micro value to a starting month: 1 to 1, 2 to 4, 3 to 7 and 4 to 10. For
  // example, trim_micro 3 with luna_i 6 fails. A trim_micro_f outside 1-4 matches no branch.
  if (   (trim_micro_f==1 && luna_i_f!=1)
      || (trim_micro_f==2 && luna_i_f!=4)
      || (trim_micro_f==3 && luna_i_f!=7)
      || (trim_micro_f==4 && luna_i_f!=10)
     )  _validator.addError(1,"R10.1","", 
           _validator.fillParams("Pentru trim_micro=@0@ luna_i=@1@ nu este corecta",new Object[]{trim_micro,luna_i}));  
  // With cod_obligatie 102, trim_micro (R10.2), primul_an_modif and ultimul_an_modif (R11, R11a)
  // and Data_M (R12.1) must all be absent.
  if (cod_obligatie != null && cod_obligatie.equals("102") && trim_micro != null )   
       _validator.addError(1,"R10.2","", "Daca cod_obligatie=102, atunci trim_micro=null ");        

  // primul_an_modif_f 1 makes Data_I 1 January of Data_M's year. ultimul_an_modif_f 1 reduces the
  // Data_S test in aggregation to a year check.
  primul_an_modif = _validator.nextAttributeInInterval(0, 1, "primul_an_modif", 4, 1, 0);
        primul_an_modif_f = _validator._integerValue;
  ultimul_an_modif = _validator.nextAttributeInInterval(0, 1, "ultimul_an_modif", 4, 1, 0);
        ultimul_an_modif_f = _validator._integerValue;
    if (cod_obligatie != null){
        if (cod_obligatie.equals("102") && primul_an_modif != null)
         _validator.addError(1, "R11", "", "Daca cod_obligatie=102, atunci primul_an_modif=null ");         
        if (cod_obligatie.equals("102") && ultimul_an_modif != null)
         _validator.addError(1, "R11a", "", "Daca cod_obligatie=102, atunci ultimul_an_modif=null ");         
         }
  data_m = _validator.nextAttribute("Data_M", 10, 3, 0);
        data_m_f = _validator._dateValue;
        // Saved because later reads overwrite _validator._attributeOK, and the Data_I checks
        // further down (R14.1) still need Data_M's status.
        data_m_ok = _validator._attributeOK;
 
   if ( cod_obligatie != null && cod_obligatie.equals("102") && data_m != null )   
         _validator.addError(1,"R12.1","","Daca cod_obligatie=102, atunci data_m=null ");
     // _attributeOK still reflects Data_M here. R12.2: Data_M must fall in year an_i, so an_i 2018
     // rejects any Data_M in 2019.
     if (data_m != null && _validator._attributeOK){
           cal.setTime(data_m_f);
           if (cal.get(Calendar.YEAR) != an_i_f) _validator.addError(1,"R12.2","", _validator.fillParams("Data Data_M<>null, atunci anul(Data_M)(@0@)"
                                      + "=an_i(@1@)",
                              new Object[]{Integer.toString(cal.get(Calendar.YEAR)),an_i})); 
 
           } 
  data_l = _validator.nextAttribute("Data_L", 10, 3, 0);
        data_l_f = _validator._dateValue;
  if (_validator._attributeOK) {
   if (data_l != null && data_b != null)
        _validator.addError(1,"R13","", _validator.fillParams("Data_L(@0@)<>null atunci (Data_b)"
                    + "(@1@)=null",
                 new Object[]{data_l,data_b})); 
   if (data_l != null) {
        // _validator._dateValue still holds Data_L here because no attribute was read since the
        // Data_L read.
        cal.setTime(_validator._dateValue);  
        // an_f now holds the an attribute, not Data_S's year. With an 2018, a Data_L in 2017 fails
        // R13 and a Data_L in 2019 passes.
        if (cal.get(Calendar.YEAR)< an_f)
        _validator.addError(1,"R13","", _validator.fillParams(" anul din Data_L(@0@)>= an "
                    + "(@1@)=null",
                 new Object[]{data_l,an}));
    }
  }
   data_b = _validator.nextAttribute("Data_B", 10, 3, 0);
        data_b_f = _validator._dateValue;
     // Data_B and Data_L exclude each other. Both have been read by this point.
     if (data_b != null && data_l!= null)
         _validator.addError(1,"R14","", _validator.fillParams("Data_B(@0@)<>null atunci (Data_l)"
                    + "(@1@)=null",
                 new Object[]{data_b,data_l}));    
     if (data_b_f != null ){
        // _validator._dateValue still holds Data_B, the last value read. The year test then
        // mirrors the R13 test for Data_L.
        cal.setTime(_validator._dateValue);
        if (cal.get(Calendar.YEAR) < an_f)
        _validator.addError(1,"R14","", _validator.fillParams(" anul din Data_B(@0@)>= an "
                    + "(@1@)=null",
                 new Object[]{data_b,an}));    
     }
     data_i = _validator.nextAttribute("Data_I", 10, 3, 1);
          data_i_f = _validator._dateValue;
     // With d_alte_f equal to 1, this whole block is skipped and R14.1, R14.2, R6, R7, R8, R9 and
     // R14.3 are not checked.
     if (d_alte_f!=1) {        
        // Uses data_m_ok because _attributeOK now reflects Data_I.
        if (data_m != null && data_m_ok) {
            cal1.setTime(data_m_f);
            // cal becomes 1 January of Data_M's year. Its time of day is left over from earlier
            // use, so the comparison below normalizes both sides.
            cal.set(cal1.get(Calendar.YEAR),Calendar.JANUARY,1);

         // With primul_an_modif 1, a Data_M of 15.03.2018 requires Data_I 01.01.2018, with the
         // time of day ignored. Otherwise Data_I must equal Data_M as a Date, to the millisecond.
         if (primul_an_modif_f==1) {
             if (data_i_f!=null && setTimeToMidnight(data_i_f).compareTo(setTimeToMidnight(cal.getTime()))!=0) 
                    _validator.addError(1,"R14.1","", _validator.fillParams("Data_I(@0@)"
                        + "=01.01.Anul(data_m)(@1@)",
                  new Object[]{data_i,cal.getTime().toString()}));        
         }
         else
          if (data_i_f!=null && data_i_f.compareTo(data_m_f)!=0 ) 
                    _validator.addError(1,"R14.1","", _validator.fillParams("Data_I(@0@)"
                        + "=Data_M(@1@)",
                  new Object[]{data_i,data_m}));        
         }
       // Both the text and the parsed date must be present. cal then holds Data_I for the month
       // tests here and for the year test below.
       if (data_i !=null && data_i_f != null) {          
            cal.setTime(data_i_f);          
            int luna_din_data_i=cal.get(Calendar.MONTH)+1;
            // R14.2 applies the R10.1 mapping to Data_I's month, and only when trim_micro was
            // given. For example, trim_micro 2 needs a Data_I in April.
            if (trim_micro != null && (
              (trim_micro_f==1 && luna_din_data_i!=1)
           || (trim_micro_f==2 && luna_din_data_i!=4)
           || (trim_micro_f==3 && luna_din_data_i!=7)
           || (trim_micro_f==4 && luna_din_data_i!=10)
             )) 
                _validator.addError(1,"R14.2","", 
                    _validator.fillParams("Pentru trim_micro=@0@ luna de la data_i=@1@ nu este corecta",
                            new Object[]{trim_micro,Integer.toString(luna_din_data_i)}));    
          // R6: a Data_I in July with luna_i 1 fails.
          if (luna_din_data_i!=luna_i_f) 
                _validator.addError(1, "R6", "",_validator.fillParams("-  Luna de inceput de  exercitiu "
                     + "financiar (@0@)  nu corespunde cu  Data de inceput de  exercitiu financiar (@1@) ",
                new Object[]{luna_i,Integer.toString(luna_din_data_i)}));           
          }
        // When the block above did not run, the year is taken from whatever date cal was last set
        // to, and that year is compared with an_i.
        int anul_din_data_i=cal.get(Calendar.YEAR);
             if (anul_din_data_i!=an_i_f) 
                _validator.addError(1, "R7", "",_validator.fillParams("- Anul de inceput de  exercitiu "
                    + "financiar (@0@)   nu corespunde cu  Data de inceput de  exercitiu financiar  (@1@)  ",
                new Object[]{an_i,Integer.toString(anul_din_data_i)}));        
        // R8 and R9 tie Data_S to the luna and an attributes. Data_S 31.12.2018 needs luna 12 and
        // an 2018.
        if (data_s_f !=null) {          
            cal.setTime(data_s_f);         
            int luna_din_data_s=cal.get(Calendar.MONTH)+1;
            if (luna_din_data_s!=luna_f) 
                _validator.addError(1, "R8", "",
                    _validator.fillParams("-  Luna de sfarsit de  exercitiu financiar (@0@)  "
                      + "nu corespunde cu  Data de sfarsit de  exercitiu financiar (@1@) ",
                 new Object[]{luna,Integer.toString(luna_din_data_s)}));          
            int anul_din_data_s=cal.get(Calendar.YEAR);
            if (anul_din_data_s!=an_f) _validator.addError(1, "R9", "",
                _validator.fillParams("- Anul de sfarsit de  exercitiu financiar  (@0@)    "
                        +"nu corespunde cu  Data de sfarsit de  exercitiu financiar  "
                        + "(@1@)  ",new Object[]{ an,Integer.toString(anul_din_data_s)}));          
          }        
          // R14.3: with neither Data_M nor trim_micro, the period starts on 1 January of an_i. For
          // example, an_i 2018 needs Data_I 01.01.2018.
          if (data_m==null && trim_micro == null) {
               cal.set((int) an_i_f,Calendar.JANUARY,1);                
              if (data_i_f!=null && setTimeToMidnight(data_i_f).compareTo(setTimeToMidnight(cal.getTime()))!=0 )
              _validator.addError(1,"R14.3","", _validator.fillParams("Data_I(@0@)"
                        + "=01.01.an_i(@1@)",
                 new Object[]{data_i,cal.getTime().toString()}));              
            }
        }
   // scadenta_ok and nr_evid_ok keep each read's status for aggregation. aggregation parses
   // scadenta only when scadenta_ok is set and cuts nr_evid into slices only when both flags are
   // set.
   scadenta = _validator.nextAttribute("scadenta", 8, 4, 1);scadenta_ok=_validator._attributeOK;

  cod_bug = _validator.nextAttribute("cod_bug", 10, 4, 1);
  nr_evid = _validator.nextAttribute("nr_evid", 23, 4, 1);nr_evid_ok=_validator._attributeOK;
     
        // totalPlata_A_f is compared in aggregation with the sum of P1-P50 (R19).
        totalPlata_A = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, 
                 "totalPlata_A", 0, 1, 1);
         totalPlata_A_f = _validator._integerValue;
     
     // Identification and contact attributes. checkTag applies no cross-field rule to them, and
     // only cif, caen and cifR keep a numeric copy.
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
     cifR = _validator.nextAttributeAsCif("cifR", 0);
        cifR_f = _validator._integerValue;
     denR = _validator.nextAttribute("denR", 200, 4, 0);
     adrR = _validator.nextAttribute("adrR", 1000, 4, 0);
     telR = _validator.nextAttribute("telR", 15, 4, 0);
     faxR = _validator.nextAttribute("faxR", 15, 4, 0);
     emailR = _validator.nextAttribute("emailR", 200, 4, 0);
     
        // Only prints scadenta reformatted as dd.MM.yyyy to standard output. A ParseException is
        // printed, not reported as a validation error. A missing scadenta prints nothing.
        if (scadenta != null)
        try {
            System.out.println(sdf1.format(sdf.parse(scadenta))); 
        } catch (ParseException ex) {
              System.out.println(ex.toString());     }
         
    // Each sub-row is read right after its parent row, for example P8 then P081-P084. Each _f copy
    // must come right after its own read, because the next read replaces _integerValue.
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
    P37 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P37", 0, 1, 0);
                 P37_f = _validator._integerValue;
    P38 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P38", 0, 1, 0);
                 P38_f = _validator._integerValue;
    P39 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P39", 0, 1, 0);
                 P39_f = _validator._integerValue;
    P40 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P40", 0, 1, 0);
                 P40_f = _validator._integerValue;
    P41 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P41", 0, 1, 0);
                 P41_f = _validator._integerValue;
    P411 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P411", 0, 1, 0);
                 P411_f = _validator._integerValue;
    P412 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P412", 0, 1, 0);
                 P412_f = _validator._integerValue;
    P42 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P42", 0, 1, 0);
                 P42_f = _validator._integerValue;
    P421 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P421", 0, 1, 0);
                 P421_f = _validator._integerValue;
    P422 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P422", 0, 1, 0);
                 P422_f = _validator._integerValue;
    P4221 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4221", 0, 1, 0);
                 P4221_f = _validator._integerValue;
    P4222 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4222", 0, 1, 0);
                 P4222_f = _validator._integerValue;
    P423 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P423", 0, 1, 0);
                 P423_f = _validator._integerValue;
    P4231 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P4231", 0, 1, 0);
                 P4231_f = _validator._integerValue;
    P43 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P43", 0, 1, 0);
                 P43_f = _validator._integerValue;
    // P44 alone uses 0 as its lower bound. Every other row here uses DECConst.M_LONG_15.
    P44 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P44", 0, 1, 0);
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
    P48 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P48", 0, 1, 0);
                 P48_f = _validator._integerValue;
    P49 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P49", 0, 1, 0);
                 P49_f = _validator._integerValue;
    P50 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P50", 0, 1, 0);
                 P50_f = _validator._integerValue;
  // Closes the element opened by startValidation. It is reached only when the early return after
  // Data_S was not taken.
  endValidation(codTag);
}
      
/**
 * Applies the cross-field rules to the values checkTag stored. It reads no attributes itself: it
 * checks the scadenta date, the nr_evid slices and check digits, then the P1-P50 arithmetic and
 * the total.
 */
public void aggregation(int codTag) {
     // R41: a positive P40 needs a nonzero P41. For example, P40 500 with P41 0 fails.
     if (  P40_f>0 &&  P41_f==0 ) 
      _validator.addError(1, "R41"  ,
          "Declaratia completata de dumneavoastra contine informatii incorecte. "
                + "Nu ati completat informatiile la randul 41 - Impozitul pe profit",
          "Daca P40>0, atunci P41>0",0);
      // R41.2 applies when P412 is 0: P41 must reach P40*16/100 in integer arithmetic. P40 1000
      // needs P41 >= 160, and P40 99 needs P41 >= 15 (1584/100 truncated).
      if (  P40_f>0 &&  P412_f==0 && (P40_f*16/100)>P41_f ) 
      _validator.addError(1, "R41.2"  ,
          "Declaratia completata de dumneavoastra contine informatii incorecte. "
                + "Nu ati completat informatiile la randul 41 - Impozitul pe profit",
          "Daca P40>0 si P412>0, atunci P40*16% <= P41",0);
      
    if (( P36_f<0 || P37_f<0 || P38_f<0 || P39_f<0)) 
     _validator.addError(1, "R39","Declaratia completata de dumneavoastra contine informatii incorecte."  
           + " Randurile de la 36 la 39 nu pot fi completate cu sume mai mici decat 0", "P36>=0 si P37>=0"
              + " si P38>=0 si P39>=0");
          
    // val is scratch space shared by several rules. sum collects P1-P50 for R19.
    long val=0,sum=0;    
    String scadenta1=null,scadenta6=null;   
    Calendar cal = Calendar.getInstance();
    // cal becomes the expected scadenta date. With Data_B it is Data_B itself; otherwise it is the
    // 25th of Data_S's month, so Data_S 31.12.2018 expects 25.12.2018. With neither date it is the
    // 25th of the current month.
    if (data_b_f != null) cal.setTime(data_b_f);
    else {
      if (data_s_f != null) cal.setTime(data_s_f); 
      cal.set(Calendar.DATE, 25);
           }
      // Builds a day-month-two-digit-year form from scadenta: its first four characters and its
      // last two. For example, "250119" and "25012019" both give "250119". Strings of four
      // characters or fewer skip every scadenta-based check below.
      if (scadenta != null && scadenta.length()>4) {
         String an_2=scadenta.substring(scadenta.length()-2, scadenta.length());
         String scadenta_nrevid=scadenta.substring(0,4)+an_2;
     // R16 parses scadenta only when it is exactly 8 characters long, so a 6-character value skips
     // this test. Under ddMMyy a year part longer than two digits is read literally, so 25122018
     // parses as 25 December 2018, while 25.12.18 fails to parse and raises the format error.
     if (scadenta_ok && scadenta!=null && scadenta.length()==8){ // R16
              SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
                try {  d= sdf.parse(scadenta);}
                catch(Throwable e) {
                        _validator.addError(1, "R16", "camp scadenta invalid",
                           _validator.fillParams("Scadenta @0@ "
                                + "nu este in formatul zzllaa",new Object[]{scadenta}));
                   }        
                // Times of day are cleared on both sides. When the parse above throws, d is not
                // assigned and this test uses its earlier value, which is null after
                // initialization.
                if (d != null && setTimeToMidnight(d).compareTo(setTimeToMidnight(cal.getTime())) != 0) 
                  _validator.addError(1, "R16", "camp scadenta invalid",
                     _validator.fillParams("Scadenta @0@ trebuie sa fie @1@ ",
                 new Object[]{scadenta,cal.getTime().toString()}));  
              }
          // nr_evid must be exactly 23 characters. It is split into positions only when scadenta
          // has at least 6 characters. Otherwise the poz* fields stay null and the position checks
          // below are skipped.
          if (nr_evid != null && nr_evid.length()!=23 )_validator.addError(1,"R18","camp numar evidenta invalid","");
          else if (nr_evid_ok && scadenta_ok && 
              ( 
               scadenta.length()>=6
               )
           ){
       // The substring ranges are zero-based: substring(0,2) is positions 1-2 and substring(21,23)
       // is positions 22-23. The eight slices together cover all 23 characters.
       poz1_2=nr_evid.substring(0,2);  
       poz3_5=nr_evid.substring(2,5);    
       poz6_7=nr_evid.substring(5,7);    
       poz8_11=nr_evid.substring(7,11);  
       poz12_17=nr_evid.substring(11,17);  
       poz18=nr_evid.substring(17,18);     
       poz19_21=nr_evid.substring(18,21);  
       poz22_23=nr_evid.substring(21,23);  
         // d_prof 1 and 2 use fixed strings. Otherwise the dotless form of scadenta_nrevid is
         // used; for example, "25012019" gives "250119".
         if (d_prof_f==1)      scadenta1="250217";
         else if (d_prof_f==2) scadenta1="250717";
         else                  scadenta1=scadenta_nrevid.replace(".", ""); 
                      }
         // Only d_prof 0 reaches the Data_S, Data_I and scadenta-month rules below. d_prof 1 and 2
         // skip them but still get the nr_evid checks after this block.
         if (d_prof_f==0) {
          if (d_alte_f == 0 && data_s_f != null) {
          if (data_m==null) { 
            // Without Data_M, the period must end on 31 December of an_i and, when given, on
            // Data_L or Data_B as the same Date. For example, an_i 2018 needs Data_S 31.12.2018.
            cal.set((int) an_i_f, Calendar.DECEMBER, 31);
            if (setTimeToMidnight(data_s_f).compareTo(setTimeToMidnight(cal.getTime()))!=0) 
                 _validator.addError(1,"R16","", _validator.fillParams("Data_s(@0@)"
                        + "=31.12.an_i(@1@)",
                    new Object[]{data_s,cal.getTime().toString()}));              
            if (data_l_f != null && (data_s_f.after(data_l_f) || data_s_f.before(data_l_f) ))
                    _validator.addError(1,"R16","", _validator.fillParams("Trebuie ca Data_s(@0@)"
                        + "=Data_l(@1@)",
                 new Object[]{data_s,data_l}));        
            if (data_b_f != null && (data_s_f.after(data_b_f) || data_s_f.before(data_b_f) ))
                  _validator.addError(1,"R16","", _validator.fillParams("Trebuie ca Data_s(@0@)"
                        + "=Data_b(@1@)",
                 new Object[]{data_s,data_b}));        
            }  else if (data_m_f != null) {
                  // With Data_M, the period may end one year later minus one day or minus two
                  // days. Data_M 01.07.2018 allows 30.06.2019 or 29.06.2019, and Data_M 01.03.2019
                  // allows 29.02.2020 or 28.02.2020.
                  cal.setTime(data_m_f);                
                  cal.add(Calendar.YEAR,1);           //anul urmator data_m
                  cal.add(Calendar.DATE, -1);
                java.util.Date convertedDate1 =  cal.getTime();
                  cal.setTime(data_m_f);          
                  cal.add(Calendar.YEAR,1);        //anul urmator data_m
                  cal.add(Calendar.DATE, -2);
                java.util.Date convertedDate2 =  cal.getTime();
                // ultimul_an_modif 1 checks only the year. Date.getYear counts from 1900 on both
                // sides, so a Data_M in 2018 needs any Data_S in 2019. Otherwise R16 fires only
                // when Data_S at midnight differs from both allowed dates.
                if (ultimul_an_modif_f==1){
                     if(data_s_f.getYear() != data_m_f.getYear()+1)
                  _validator.addError(1,"R16","", _validator.fillParams("trebuie ca Data_S(@0@)"
                                    + "=31.12.an (@1@)",
                        new Object[]{data_s,convertedDate1.toString()}));           
                }   else 
               if( data_s_f != null &&
                (setTimeToMidnight(data_s_f).after(convertedDate1) 
                            || setTimeToMidnight(data_s_f).before(convertedDate1)) &&
                (setTimeToMidnight(data_s_f).after(convertedDate2) 
                            || setTimeToMidnight(data_s_f).before(convertedDate2))
                      )
                  _validator.addError(1,"R16","", _validator.fillParams("trebuie ca Data_S(@0@)"
                                    + "=data_m (@2@) + 364zile sau 365 zile an bisect(@1@) / (@3@) ",
                        new Object[]{data_s,convertedDate1.toString(),data_m,convertedDate2.toString()}));   
                       }
          }              
          // R16 also rejects a Data_S before Data_I, whatever d_alte is.
          if (data_i_f != null && data_s_f != null && data_s_f.before(data_i_f)) 
                 _validator.addError(1,"R16","", _validator.fillParams("Trebuie ca Data_s(@0@)"
                        + ">=Data_i(@1@)",
                 new Object[]{data_s,data_i}));  
          if (scadenta.length()>4) {
            // An 8-character scadenta loses its dots and slashes, so 25.12.18 becomes 251218. Any
            // other length is used as read. The month is then taken from positions 3-4.
            if (scadenta.length()==8) {
              scadenta6 = scadenta.replace(".", "");
              scadenta6 = scadenta6.replace("/", "");
              }
             else scadenta6=scadenta;
            if (data_l == null && data_b == null) {
                if (data_s_f != null  ) {
                   // LL is Data_S's month, 1-12, because Date.getMonth counts from 0. LL2 and LL3
                   // add 2 and 3 and wrap past 12: LL 12 gives LL2 2 and LL3 3, and LL 10 gives
                   // LL2 12 and LL3 1.
                   int LL=data_s_f.getMonth()+1;      
                   int LL2=0,LL3=0;
                    if ( LL<=10) LL2=LL+2;    else LL2=LL-10;  
                    if ( LL<=9 ) LL3=LL+3;    else LL3=LL-9; 
                    // cod_obligatie 104 needs the scadenta month LL2, and any other code needs LL3
                    // (R17.1). A Data_S in December therefore expects February for 104 and March
                    // otherwise. An absent cod_obligatie skips both tests.
                    if (cod_obligatie != null){
                     // Compares with the month in positions 3-4 of scadenta6; a slice that is not
                     // numeric gives 0, which no month matches.
                     if( cod_obligatie.equals("104") && LL2!= lunaScadenta(scadenta6) )
				_validator.addError(1, "Err R17 Scadenta platii","", 
                                _validator.fillParams("daca Data_l(@0@)= null  si data_b (@1@)= null atunci LL=LL+3"
                                    + " unde scadenta= ZZ.LL.AA din data_s (@2@)",
				new Object[]{data_l,data_b, data_s}));
                     if( !cod_obligatie.equals("104") && LL3!=lunaScadenta(scadenta6) )
				_validator.addError(1, "Err R17.1 Scadenta platii","", 
                                _validator.fillParams("daca Data_l(@0@)= null  si data_b (@1@)= null atunci LL=LL+3"
                                    + " unde scadenta= ZZ.LL.AA din data_s (@2@)"
                                    + "   LL3_scadenta (@3@)   LL3 (@4@)  LL (@5@) ",
				new Object[]{data_l,data_b, data_s,scadenta6.
                            substring(2,4),Integer.toString(LL3),Integer.toString(LL)}));
                  }}
  } else  { 
    // With Data_L or Data_B given, the scadenta month must be the month after Data_S, with
    // December wrapping to 1. For example, a Data_S in June expects 07.
    if (data_s_f != null  ) {
    int LL=data_s_f.getMonth()+1;      
     int LL1=LL+1; 
     if (LL1==13) LL1=1; 
	if( LL1!= lunaScadenta(scadenta6) )
				_validator.addError(1, "Err R17 Scadenta platii","", 
                                _validator.fillParams("daca Data_l(@0@)!= null  sau data_b (@1@)!= null atunci LL=LL+1"
                                    + " unde scadenta= ZZ.LL.AA din data_s (@2@)",
				new Object[]{data_l,data_b, data_s}));
  }
  }
 }
}
           // Expected layout: positions 1-2 are "11", 3-5 are cod_obligatie, 6-7 are "01", 8-11
           // are luna followed by the last two digits of an, 12-17 are scadenta1, and 19-21 are
           // "000". For example, luna "12" and an "2018" expect "1218". An an that is not four
           // characters long skips the check.
           if (cod_obligatie!=null && an!=null && an.length()==4 && poz1_2 != null && poz3_5 != null &&  poz6_7!=null &&  poz8_11!=null
          &&    poz12_17!=null && poz19_21 != null) {
               // One R18 covers a mismatch in any of the six compared slices. For cod_obligatie
               // 103, luna 12, an 2018, scadenta1 250119 and no Data_L or Data_B, the first 21
               // characters must read 111030112182501190000; position 18 is checked below.
               if (!poz1_2.equals("11") || !poz3_5.equals(cod_obligatie) || !poz6_7.equals("01") ||
                         !poz8_11.equals(luna+an.substring(2,4)) ||
                         !poz12_17.equals(scadenta1) || !poz19_21.equals("000") )
                   _validator.addError(1,"R18","numar de evidenta platii invalid",
                    _validator.fillParams("Numarul de evidenta platii(@0@)" 
                                  +"- cel putin una din pozitiile 1-2=(11)sau poz 6-7 = (01) sau"
                                  + " poz 8-11 = (@1@) sau poz 12-17 =(@2@)"
                                   + " sau poz 19-21 = (000)  sunt eronate ",
                          new Object[]{nr_evid,luna+an.substring(2,4),scadenta1}));        
          }
          // Position 18 must be 1 when Data_L or Data_B was given and 0 otherwise.
          if (poz18!=null ) {
           if ((data_l != null || data_b != null) && !poz18.equals("1")) 
             _validator.addError(1,"R18","numar de evidenta platii invalid",
                        _validator.fillParams("Numarul de evidenta platii(@0@)" 
                                  +" - luna de lichidare completata deci pozitia 18 trebuie sa fie 1 ",
                          new Object[]{nr_evid}));        
           if ((data_l == null && data_b == null) && !poz18.equals("0")) 
             _validator.addError(1,"R18","numar de evidenta platii invalid",
                        _validator.fillParams("Numarul de evidenta platii(@0@)" 
                                  +" - daca data lichidare nu e completat, pozitia 18 trebuie sa fie 0",
                          new Object[]{nr_evid}));        
            }
           // Only values shorter than 23 characters are caught here. A longer value still reaches
           // the check-digit test, which reads only entries 0-22 of bin, and a null bin skips that
           // test.
           if (nr_evid != null && nr_evid.length()<23) 
            _validator.addError(1,"R18","Nr. de evidenta a platii este eronat",
                    _validator.fillParams("nr_evid (@0@) - cifra control eronata",new Object[]{nr_evid})); 
           else if (nr_evid != null) {
             char[] bin = _validator.getBinaryValues(nr_evid); 
           if (bin != null) {
                // the last two digits must equal the sum of the first 21
                val=0;
                for (int i = 0; i < 21; i++) {
                    val=val+bin[i];  }    
                // For example, if the first 21 entries of bin sum to 37, then bin[21] must be 3
                // and bin[22] must be 7.
                if (val != (10 * bin[21]  + bin[22])) 
                _validator.addError(1,"R18","Nr. de evidenta a platii este eronat",
                    _validator.fillParams("nr_evid (@0@) - cifra control eronata",new Object[]{nr_evid}));
               }  
            }
      }
            
  // Only the 50 main rows enter sum. Sub-rows such as P081 or P411 do not.
  sum=P1_f+P2_f+P3_f+P4_f+P5_f+P6_f+P7_f+P8_f+P9_f+P10_f+P11_f+P12_f
         +P13_f+P14_f+P15_f+P16_f+P17_f+P18_f+P19_f+P20_f+P21_f+P22_f+
           P23_f+P24_f+P25_f+P26_f+P27_f+P28_f+P29_f+P30_f+P31_f+P32_f+P33_f+P34_f+P35_f+
           P36_f+P37_f+P38_f+P39_f+P40_f+P41_f+P42_f+P43_f+P44_f+P45_f+
           P46_f+P47_f+P48_f+P49_f+P50_f ;

    // R34, R37 and R38 chain the result rows. P1 500, P2 300, P4 20 and P5 50 require P3 200, P6
    // -30 and P7 170.
    if (P3_f != (P1_f-P2_f)) 
                _validator.addError(1,"R34","", 
                           _validator.fillParams("rezultat din exploatare P3 (@0@)"
                                  +" trebuie sa fie venituri din exploatare P1(@1@)"
                             + " minus cheltuieli din exploatare P2(@2@)",
                 new Object[]{P3,P1,P2}));
     if (P6_f != (P4_f-P5_f)) 
                _validator.addError(1,"R37","", 
                           _validator.fillParams("rezultat financiar P6(@0@)"
                                  +" trebuie sa fie venituri financiare P4(@1@)"
                             + " minus cheltuieli financiare P5(@2@)",
                 new Object[]{P6,P4,P5}));
     if (P7_f != (P3_f+P6_f)) 
                _validator.addError(1,"R38","", 
                           _validator.fillParams("rezultat brut P7(@0@)"
                                  +" trebuie sa fie P3(@1@)"
                             + " + P6(@2@)",
                 new Object[]{P7,P3,P6}));   
     if (  P9_f<P091_f )  
               _validator.addError(1,"R43","", 
                           _validator.fillParams("Elemente similare cheltuielilor P9"
                                      + "(@0@) trebuie sa fie >= decat elemente similare cheltuielilor"
                                      + " din retratări P91(@1@) )",
                 new Object[]{P9,P091}));
      // R45: P7 170, P8 10 and P9 5 require P10 175.
      if (P10_f !=(P7_f+P8_f-P9_f)) 
                _validator.addError(1,"R45","", 
                           _validator.fillParams("Rezultat după includerea elementelor similare"
                                      + " veniturilor/cheltuielilor "
                                      + " P10(@0@) trebuie sa fie "
                                      + " P7(@1@)+ P8(@2@)- P9(@3@)",
                 new Object[]{P10,P7,P8,P9}));

     // R46 is a lower bound, not an equality: P11 may exceed P111+P112+P113.
     if( P11_f < (P111_f+P112_f+P113_f))
               _validator.addError(1,"R46","", 
                           _validator.fillParams("amortizarea fiscala P11(@0@) trebuie sa fie >= "
                                   + "suma P111(@1@) ,P112(@2@),P113(@3@)",
                 new Object[]{P11, P111,P112,P113}));    
     if (  P14_f<P141_f )  
               _validator.addError(1,"R52","", 
                           _validator.fillParams("Provizioane fiscale P14(@0@) trebuie sa fie >= decat Filtre"
                                      + " prudenţiale P141(@1@) )",
                 new Object[]{P14,P141}));
     if (  P15_f<P151_f )  
               _validator.addError(1,"R54","", 
                           _validator.fillParams("Alte sume deductibile P15(@0@) trebuie sa"
                             + " fie >= decat Deduceri suplimentare pentru cercetare-dezvoltare P151(@1@) )",
                 new Object[]{P15,P151}));
    // R56 requires P16 to be exactly P11+P12+P13+P14+P15. The sub-rows P111-P113, P141 and P151
    // are covered only by their own bounds above.
    if (P16_f != P11_f+P12_f+P13_f+P14_f+P15_f) 
                 _validator.addError(1,"R56","", 
                           _validator.fillParams("total deduceri P16(@0@) trebuie sa fie suma "
                                      + "P11(@1@)+P12(@2@)+P13(@3@)+P14(@4@)+P15(@5@)",
                 new Object[]{P16,P11,P12,P13,P14,P15}));
    val=P171_f+P172_f+P173_f;
     if(P17_f < val)  
                 _validator.addError(1,"R57","", 
                           _validator.fillParams("P17(@0@) trebuie sa fie >= P171+P172+P173(@1@) )",
                 new Object[]{P17,Long.toString(val)}));
     // R64 and R65 continue the chain. P10 1000, P16 200 and P21 100 require P22 700.
     if( P21_f !=(P17_f+P18_f+P19_f+P20_f) )
                 _validator.addError(1,"R64","", 
                           _validator.fillParams("total ven neimpozabile P21(@0@) trebuie sa fie suma "
                                      + "P17(@1@)+P18(@2@)+P19(@3@)+P20(@4@)",
                 new Object[]{P21,P17,P18,P19,P20}));
     if (P22_f !=(P10_f-P16_f-P21_f) )
                 _validator.addError(1,"R65","", 
                           _validator.fillParams("Profit/pierdere P22(@0@) trebuie sa fie suma "
                                      + "P10(@1@)-P16(@2@) - P21(@3@)",
                 new Object[]{P22,P10,P16,P21}));
  // P34 must equal the sum of the eleven rows P23 to P33.
  if (  P34_f != (P23_f+P24_f+P25_f+P26_f+P27_f+P28_f+P29_f+P30_f+P31_f+P32_f+P33_f) ) 
                 _validator.addError(1,"R77","", 
                           _validator.fillParams("total chelt nedeductibile P34(@0@) trebuie sa"
                                      + " fie suma cheltuielilor de la P23 pana la P33",
                 new Object[]{P34}));     
     if (P35_f != (P22_f+P34_f)) 
                 _validator.addError(1,"R78","", 
                           _validator.fillParams("total profit impozabil/pierdere fiscala pt an raportare "
                                     + "P35(@0@) trebuie sa fie suma P22(@1@)+P34(@2@)",
                 new Object[]{P35,P22,P34}));
  // R83: P35 1000, P36 0, P37 0, P38 200 and P39 0 require P40 800.
  if (  P40_f !=(P35_f+P36_f+P37_f-P38_f-P39_f) )
        _validator.addError(1,"R83","", 
                           _validator.fillParams("profit impozabil/pierdere fiscala de recuperat "
                                   + "din anii preced P40(@0@) trebuie sa fie P35+P36+P37-P38-P39",
                 new Object[]{P40}));
  if (P41_f !=(P411_f+P412_f) )
                _validator.addError(1,"R84","", 
                           _validator.fillParams("total impozit pe profit P41 (@0@) "
                                   + "trebuie sa fie suma P411(@1@)+P412(@2@)",
                 new Object[]{P41,P411,P412}));
  // Only P421, P422 and P423 form P42. P4221 only bounds P422 from below (R89).
  if (P42_f != (P421_f+P422_f+P423_f) )
                _validator.addError(1,"R87","", 
                           _validator.fillParams("total credit fiscal P42(@0@) trebuie sa fie suma "
                                      + "P421(@1@)+P422(@2@)+P423(@3@)",new Object[]{P42,P421,P422,P423}));
  if (  P422_f < P4221_f ) 
                _validator.addError(1,"R89","", 
                           _validator.fillParams("impozit pe profit scutit P422(@0@) trebuie sa fie >= "
                                   + "P4221(@1@) )",
                 new Object[]{P422,P4221}));
  // P43 is P41-P42 floored at 0. P41 100 with P42 120 requires P43 0.
  val = P41_f-P42_f>0 ? P41_f-P42_f : 0;  
  if (P43_f != val )
                _validator.addError(1,"R92","", 
                           _validator.fillParams("impozit pe profit inainte de scadere sponsorizari..etc"
                                     + " P43(@0@) trebuie sa fie  egal cu P41(@1@)-P42(@2@) sau 0 daca P41-P42<0",
                 new Object[]{P43,P41,P42}));
  // R93 is a lower bound on P44 from its two sub-rows.
  val = P441_f + P442_f;
  if(P44_f < val ) 
                _validator.addError(1,"R93","", 
                           _validator.fillParams("P44(@0@) trebuie sa fie >= "
                                   + "P441+P442 (@1@) )",
                 new Object[]{P44,Long.toString(val)}));
  // P45 is P43-P44 floored at 0. For example, P43 50 and P44 80 require P45 0.
  val = P43_f-P44_f>0 ? P43_f-P44_f : 0;    
  if (  P45_f != val )
                _validator.addError(1,"R96","", 
                           _validator.fillParams("impozit pe profit anual P45(@0@)"
                                     + " trebuie sa fie egal cu P43(@1@)-P44(@2@)sau 0 daca P43-P44<0",
                 new Object[]{P45,P43,P44} ));
   // P49 is checked only when P45-P46-P47-P48 is >= 0, and P50 (R102) only when its negation
   // is >= 0. For example, P45=100, P46=30 and P47=P48=0 require P49=70 and leave P50 unchecked. A
   // difference of exactly 0 checks both, so both must be 0.
   if ( P49_f != (P45_f-P46_f-P47_f-P48_f) && P45_f-P46_f-P47_f-P48_f >=0)
                _validator.addError(1,"R101","", 
                           _validator.fillParams("diferenta de impozit pe profit datorat P49(@0@)"
                                     + " trebuie sa fie egala cu P45(@1@)-P46(@2@)-P47(@3@)-P48(@4@),"
                                     + "daca P45-P46-P47-P48 este >= 0",
                new Object[]{ P49,P45,P46,P47,P48}));
   if ( P50_f != (-P45_f+P46_f+P47_f+P48_f) && -P45_f+P46_f+P47_f+P48_f >=0 )
                _validator.addError(1,"R102","", 
                           _validator.fillParams("diferenta de impozit pe profit de recuperat P50(@0@) "
                                      + "trebuie sa fie egala cu -P45(@1@)+P46(@2@)+P47(@3@)+P48(@4@),"
                                      + "daca -P45+P46+P47+P48 este >= 0",
                new Object[]{P50,P45,P46,P47,P48}));
   // R19: totalPlata_A must equal the P1-P50 sum. For example, rows totalling 1200 need
   // totalPlata_A 1200, whatever the sub-rows hold.
   if(totalPlata_A_f != sum) 
                _validator.addError(1, "R19", "eroare suma de control",
                    _validator.fillParams("total plata (@0@) trebuie sa fie suma datelor"
                             + " privind impozitul pe profit, de la P1-P50 (@1@)",
                 new Object[]{totalPlata_A, Long.toString(sum)}));
              
}   
  
/**
 * Clears the record's String fields to null and most numeric fields to 0 before the next record.
 * ultimul_an_modif, scadenta_ok and nr_evid_ok are not reset here; checkTag assigns them on every
 * pass that gets past Data_S.
 */
public void initialization() {
	d = null;
        data_m_ok=false;
	data_l_f=null;  data_l =null; 
	data_b_f=null;  data_b =null; 
	data_i_f=null;  data_i =null; 
		
	data_m_f =null; 
        data_m =null;
        primul_an_modif =null;
        primul_an_modif_f = 0;
        trim_micro =null;
        trim_micro_f = 0;
	luna = null;
        luna_r=null;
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
	  caen_f =0;
	  denumire =null;  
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
	emailR =null;      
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
        poz1_2=null;
        poz3_5=null;
        poz6_7=null;
        poz8_11=null;
        poz12_17=null;
        poz18=null;
        poz19_21=null;
        poz22_23=null;
	data_s_f=null;  data_s =null; 
        // luna was set to null above, so luna_i also becomes null.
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
        P411=null; P412=null;P421=null;P422=null;P4221=null;P4222=null;
        P423=null; P4231=null;
        P081_f = 0;
        P082_f = 0;
        P083_f = 0;
        P084_f = 0;
        P141_f = 0;
        P151_f = 0;
        P172_f = 0;
        P173_f = 0;
        P411_f=0; P412_f=0;P421_f=0;P422_f=0;P4221_f=0;P4222_f=0;
        P423_f=0; P4231_f=0;
 	d_prof = null;
	d_prof_f = 0;
  }
  
/**
 * Returns a new Date for the same calendar day at 00:00:00.000 in the default time zone, or null
 * for null. Where both sides of a comparison pass through it, only the day counts.
 */
private java.util.Date setTimeToMidnight(java.util.Date date) {
            if (date == null) {  return null;            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 00);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    } 

/**
 * The month in positions 3-4 of scadenta6, as in ddMMyy and ddMMyyyy, or 0 when they are not
 * digits.
 */
private int lunaScadenta(String scadenta6) {
            // Needs at least 4 characters, since substring throws on shorter input. Only
            // NumberFormatException is turned into 0.
            try {  return Integer.parseInt(scadenta6.substring(2,4));  }
            catch (NumberFormatException e) {  return 0;  }
    }
}
