/*
 * Validates one declaration: checkTag reads its attributes in a fixed order from the shared
 * _validator, keeps each as raw text plus a parsed long or Date, and applies the rules that need
 * only header values. aggregation then uses those stored fields to check Data_S against the other
 * dates, the month encoded in scadenta, the positions and check digits of nr_evid, and the
 * arithmetic links between rows P1 to P53. initialization clears the fields so the object can take
 * the next declaration. Each failed rule is reported through _validator.addError with a rule code
 * and message rather than by returning early. Because aggregation reads what checkTag stored, both
 * must run on the same declaration, checkTag first.
 */
package draritec.v7;

import dec.DECConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Most attributes are held twice: the String field keeps the text as read, null when absent, and
 * the matching _f field keeps the long or Date the validator parsed from it. Presence rules test
 * the String, while arithmetic and date rules use the _f value, which stays 0 or null after
 * initialization when nothing was parsed.
 */
public class Identificare extends DataObjectRoot
{
   /**
    * The _validator and _params used throughout are inherited from DataObjectRoot, and this
    * constructor only forwards the validator and parent node to it.
    */
   public Identificare(ValidatorImpl v, DataObjectRoot parent)
   {
       super(v, parent);
   }

    /**
     * The nextAttribute calls below run in a fixed order, and a cross-field rule can use only
     * values read above it. That is why Data_I rules sit after Data_M and Data_L, and why rules on
     * the P rows wait for aggregation. Right after each call the code copies
     * _validator._integerValue, _dateValue or _attributeOK, because those shared fields describe
     * only the most recent read.
     */
    public void checkTag(int codTag)
    {
        // sdf and sdf1 are used only to print scadenta converted from the ddMMyy pattern to
        // dd.MM.yyyy; cal is reused for every date reading, and cal1 serves only to take the year
        // of Data_M for R14.1.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();

        // startValidation is paired with endValidation at the end; the early return for value
        // extraction leaves the method without reaching endValidation.
        startValidation(codTag);
        
        // Data_S is read first because its parsed date seeds an_f and luna_f, which choose how
        // d_grup is read further down.
        data_s = _validator.nextAttribute("Data_S", 10, 3, 1); 
        data_s_f = _validator._dateValue;
        // Calendar.MONTH is zero based, hence the +1: a Data_S in month 12 gives cal.get(MONTH) 11
        // and luna_f 12. These Data_S values are temporary, since the attributes luna and an
        // replace them below.
        if (_validator._attributeOK) {
            cal.setTime(data_s_f);
            an_f = cal.get(Calendar.YEAR);            
            an =  Long.toString(an_f);
            luna_f = cal.get(Calendar.MONTH) +1;            
            luna =  Long.toString(luna_f);  

            // When _extractValuesFlag is 1 only the Data_S year and month are wanted, so the
            // method stops here without reading any other attribute or running any rule.
            if (_validator._extractValuesFlag == 1)
                return;
        }
        else {
            // With an invalid Data_S, an_f and luna_f keep their earlier values, which are 0 after
            // initialization, so d_grup below is read through the branch used for years before
            // 2022.
            _validator.addError(1, "R_date", "camp data invalid", 
                    _validator.fillParams("Data de sfarsit (@0@)" + "nu este o data calendaristica corecta in formatul zz.ll.aaaa", new Object[] {data_s}));
        }
        
        // Flag attributes are bounded to 0..1 by nextAttributeInInterval, and each _f copy is what
        // the later rules compare against 1.
        d_rec = _validator.nextAttributeInInterval(0, 1, "d_rec", 1, 1, 1);
        d_rec_f = _validator._integerValue;
        
        // d_prof accepts 0, 1 or 2. Besides R10, aggregation uses it to pick a fixed scadenta1 for
        // 1 and 2, and it runs the Data_S and scadenta month rules only when d_prof_f is 0.
        d_prof = _validator.nextAttributeInInterval(0, 2, "d_prof", 1, 1, 0);
        d_prof_f = _validator._integerValue;
        
                
        d_reg = _validator.nextAttributeInInterval(0, 1, "d_reg", 1, 1, 1);
        d_reg_f = _validator._integerValue;
        
        // Stat_rezid must appear in _params.nomenclat_N1. Only its text is kept, and no later rule
        // reads it.
        Stat_rezid = _validator.nextAttributeInList(_params.nomenclat_N1, "Stat_rezid", 2, 4, 0);
                
        d_anulare = _validator.nextAttributeInInterval(0, 1, "d_anulare", 1, 1, 1);
        d_anulare_f = _validator._integerValue;      

        // temei is bounded to 1..2 and is tested only for presence, in R4b.
        temei = _validator.nextAttributeInInterval(1, 2, "temei", 1, 1, 0);
        temei_f = _validator._integerValue; 
        
        // R4b: a d_anulare_f of 1 requires some temei text. For example, d_anulare 1 with temei
        // absent is reported, while d_anulare 0 never is.
        if ((d_anulare_f == 1) && (temei ==null)) {
            _validator.addError(1, "R4b", "",
                 _validator.fillParams("Atunci cand campul d_anulare@0@ este bifat atunci temei @1@ <> null",
                                     new Object[] {d_anulare,temei}));
        }

        // d_succ and cifS are read here, and neither of them enters any rule in checkTag or
        // aggregation.
        d_succ = _validator.nextAttributeInInterval(0, 1, "d_succ", 1, 1, 0);
        d_succ_f = _validator._integerValue;

        cifS = _validator.nextAttributeAsCif("cifS", 0);
        cifS_f = _validator._integerValue;
        
        // cod_obligatie must appear in _params.nomenclat_cod_obl. Later rules compare it as text
        // with "102", "103", "104" and "105", and aggregation also matches it against nr_evid
        // positions 3-5.
        cod_obligatie = _validator.nextAttributeInList(_params.nomenclat_cod_obl, "cod_obligatie", 3, 4, 1);                
               
        // luna_i is bounded to 1..12 and an_i to 2020..2050. These are the values that R6, R7,
        // R10.1, R12.2 and R14.3 compare the Data_M and Data_I dates against.
        luna_i = _validator.nextAttributeInInterval(1, 12, "luna_i", 2, 1, 1);
        luna_i_f = _validator._integerValue;        
        an_i = _validator.nextAttributeInInterval(2020, 2050, "an_i", 4, 1, 1);
        an_i_f = _validator._integerValue;  
        // Here an_f still holds the year taken from Data_S, not the attribute an, which is read
        // only afterwards. A Data_S in 2023 reads d_grup with last argument 0, and one in 2021
        // reads it with 2. Both branches copy _integerValue in the same way.
        if(an_f >= 2022){
            d_grup = _validator.nextAttributeInInterval(1, 1, "d_grup", 1, 1, 0);
            d_grup_f = _validator._integerValue;
        }                                                                    
        else{
            d_grup = _validator.nextAttributeInInterval(1, 1, "d_grup", 1, 1, 2);
            d_grup_f = _validator._integerValue;
        }
        // These reads overwrite the Data_S-derived luna, luna_f, an and an_f with the attributes
        // luna (1..12) and an (2021..2050). From here on R8, R9, R13, R14 and every year test in
        // aggregation use the declared values.
        luna = _validator.nextAttributeInInterval(1, 12, "luna", 2, 1, 1);
        luna_f = _validator._integerValue;        
        an = _validator.nextAttributeInInterval(2021, 2050, "an", 4, 1, 1);
        an_f = _validator._integerValue;  

        // d_alte_f of 1 skips the whole Data_I block below (R14.1, R6, R7, R8, R9, R14.3) and the
        // Data_S end-of-year rules in aggregation. d_reglem_f of 1 selects the three-month
        // scadenta rule there.
        d_alte = _validator.nextAttributeInInterval(0, 1, "d_alte", 1, 1, 1);
        d_alte_f = _validator._integerValue;

        d_reglem = _validator.nextAttributeInInterval(0, 1, "d_reglem", 1, 1, 1);
        d_reglem_f = _validator._integerValue;

        // trim_micro is bounded to 1..4. R10.1 and R14.2 map 1, 2, 3 and 4 to starting months 1,
        // 4, 7 and 10.
        trim_micro = _validator.nextAttributeInInterval(1, 4, "trim_micro", 1, 1, 0);
        trim_micro_f = _validator._integerValue;
        
        // Both R10 checks need a cod_obligatie. They report d_prof_f values 1 and 2 depending on
        // that code and on the luna_i_f and an_i_f values read above.
        if (cod_obligatie!=null) {
            if ((!cod_obligatie.equals("103") && !cod_obligatie.equals("104")                
                    || (luna_i_f != 1) || (an_i_f != 2017)) 
                        && (d_prof_f ==1))
                _validator.addError(1, "R10", "",  
                    "d_prof=1 - bifa  pt. (cod_oblig. =103 sau 104) si luna=01 an=2017");
         
            if ((!cod_obligatie.equals("103") && !cod_obligatie.equals("104")                
                        || (luna_i_f != 7) || (an_i_f != 2017)) 
                            && (d_prof_f ==2))               
                _validator.addError(1, "R10", "", 
                    "d_prof=2 - bifa  pt. (cod_oblig. =103 sau 104) si luna=07 an=2017");
            
        }   
        
        // R10.1 applies only when trim_micro_f is 1 to 4. For example, trim_micro 3 with luna_i 8
        // fails because 3 requires month 7, and an absent trim_micro matches none of the four
        // cases.
        if (((trim_micro_f == 1) && (luna_i_f != 1)) 
                ||((trim_micro_f == 2) && (luna_i_f != 4))
                    ||((trim_micro_f == 3) && (luna_i_f != 7)) 
                        ||((trim_micro_f == 4) && (luna_i_f != 10)))
                        
            _validator.addError(1, "R10.1", "", _validator.fillParams(
                    "Pentru trim_micro=@0@ luna_i=@1@ nu este corecta", new Object[]{trim_micro, luna_i}));
        // R10.2 checks the text of trim_micro, so code 102 with any trim_micro value present is
        // reported.
        if (cod_obligatie != null)
            if (cod_obligatie.equals("102") && (trim_micro != null)) {
                _validator.addError(1, "R10.2", "", "Daca cod_obligatie=102, atunci trim_micro=null ");
        }   
        
        // primul_an_modif_f of 1 makes R14.1 expect Data_I on day 1 of month 1 in Data_M's year.
        // ultimul_an_modif_f of 1 makes aggregation require Data_S one calendar year after Data_M.
        primul_an_modif = _validator.nextAttributeInInterval(0, 1, "primul_an_modif", 4, 1, 0);
        primul_an_modif_f = _validator._integerValue;

        ultimul_an_modif = _validator.nextAttributeInInterval(0, 1, "ultimul_an_modif", 4, 1, 0);
        ultimul_an_modif_f = _validator._integerValue;
        
        // Under code 102 the two modification flags must be absent. Each is tested on its own, so
        // both can be reported together.
        if (cod_obligatie != null){
            if (cod_obligatie.equals("102") && (primul_an_modif != null))
                _validator.addError(1, "R11", "", "Daca cod_obligatie=102, atunci primul_an_modif=null ");
            
            if (cod_obligatie.equals("102") && (ultimul_an_modif != null))
                _validator.addError(1, "R11a", "", "Daca cod_obligatie=102, atunci ultimul_an_modif=null ");      
        }
        
        // Data_M is optional. data_m_ok keeps its parse status because _attributeOK is overwritten
        // by the Data_L read, and R14.1 needs Data_M's status later.
        data_m = _validator.nextAttribute("Data_M", 10, 3, 0);
        data_m_f = _validator._dateValue;
        data_m_ok = _validator._attributeOK;
        
        if (cod_obligatie != null)
            if (cod_obligatie.equals("102") && (data_m != null))
                _validator.addError(1, "R12.1", "", "Daca cod_obligatie=102, atunci data_m=null ");        
        
        // No attribute is read between Data_M and this test, so _attributeOK still describes
        // Data_M. R12.2 then requires the Data_M year to equal an_i_f.
        if (data_m != null && _validator._attributeOK) {
            cal.setTime(data_m_f);
            int anul_din_data_m = cal.get(Calendar.YEAR);
            if (anul_din_data_m != an_i_f)
                   _validator.addError(1, "R12.2", "",  
                            _validator.fillParams("Data Data_M<>null, atunci anul(Data_M)(@0@)=an_i(@1@)", 
                                    new Object[] {Integer.toString(anul_din_data_m), an_i}));         
        }
        
        // Data_L is optional. The R13 checks below run only when _attributeOK is true right after
        // this read.
        data_l = _validator.nextAttribute("Data_L", 10, 3, 0);
        data_l_f = _validator._dateValue;              
        if (_validator._attributeOK) {
            
            if (data_l != null && (data_b != null)) 
                _validator.addError(1, "R13", "",  
                   _validator.fillParams("Data_L(@0@)<>null atunci (Data_b)(@1@)=null", 
                    new Object[] {data_l, data_b}));               
            
            // The year of Data_L may not be before an_f. With an 2024, a Data_L in 2023 is
            // reported, while one in 2024 or later passes.
            if (data_l != null){                                           
                cal.setTime(data_l_f);
                if(cal.get(Calendar.YEAR) < an_f )
                    _validator.addError(1, "R13", "",  
                     _validator.fillParams(" anul din Data_L(@0@)>= an (@1@)=null", 
                      new Object[] {data_l, an}));  
            }
        }
       
            // Data_B is optional. R14 reports Data_B and Data_L given together, and then applies
            // the same not-before-an_f year test to Data_B.
            data_b = _validator.nextAttribute("Data_B", 10, 3, 0);
            data_b_f = _validator._dateValue;

            if (data_b != null && (data_l != null)) 
                 _validator.addError(1, "R14", "",  
                    _validator.fillParams("Data_B(@0@)<>null atunci (Data_l)(@1@)=null", 
                      new Object[] {data_b, data_l}));                                    
        
            if (data_b_f != null){
                cal.setTime(data_b_f);
                if(cal.get(Calendar.YEAR) < an_f )
                    _validator.addError(1, "R14", "",  
                     _validator.fillParams(" anul din Data_B(@0@)>= an (@1@)=null", 
                      new Object[] {data_b, an})); 
            }                    
 
            // Data_I is read after Data_M, Data_L and Data_B because the block below compares it
            // with Data_M and uses cal for Data_S.
            data_i = _validator.nextAttribute("Data_I", 10, 3, 1);            
            data_i_f = _validator._dateValue;
                        
            // A d_alte_f of 1 skips every rule in this block. Any other value, including 0 from an
            // absent d_alte, runs them.
            if ( d_alte_f != 1 ) {
                           
                // R14.1 uses the saved data_m_ok, because _attributeOK now describes Data_I.
                if (data_m != null && data_m_ok) { //R14.1                        
                    cal1.setTime(data_m_f);
                    // cal.set changes only year, month and day and keeps the time of day from
                    // cal's last setTime. Both sides are therefore passed through
                    // setTimeToMidnight before compareTo, so the check compares calendar days
                    // only.
                    cal.set(cal1.get(Calendar.YEAR), Calendar.JANUARY, 1);
                    if (primul_an_modif_f == 1) {                                
                        if (data_i_f != null && setTimeToMidnight(data_i_f).compareTo(setTimeToMidnight(cal.getTime())) != 0) {
                            _validator.addError(1, "R14.1", "",  
                                    _validator.fillParams("Data_I(@0@)=01.01.Anul(data_m)(@1@)", 
                                            new Object[] {data_i, cal.getTime().toString()}));
                        }            
                    }
                    else {
                            // Without primul_an_modif, Data_I must equal Data_M. compareTo here
                            // also compares time of day, and both values come from the same date
                            // parser.
                            if (data_i_f!= null && data_i_f.compareTo(data_m_f) != 0) {
                                _validator.addError(1, "R14.1", "",  
                                        _validator.fillParams("Data_I(@0@)=Data_M(@1@)",                                        
                                                new Object[] {data_i, data_m }));
                            }
                    }    
                }
                
                // R14.2 and R6 need Data_I both present and parsed. Month and year are taken from
                // cal after it is set to Data_I.
                if (data_i != null && data_i_f != null) { //R6
                    cal.setTime(data_i_f);
                    // Calendar.MONTH is zero based, so a Data_I in month 4 yields 3 + 1 = 4, which
                    // is the value compared with luna_i_f and the trim_micro months.
                    int luna_din_data_i = cal.get(Calendar.MONTH) + 1;
                    
                    // R14.2 repeats the R10.1 mapping on Data_I's own month. For example,
                    // trim_micro 2 with a Data_I in month 5 is reported, since 2 requires month 4.
                    if (trim_micro != null)
                        if (((trim_micro_f == 1) && (luna_din_data_i != 1)) 
                                ||((trim_micro_f == 2) && (luna_din_data_i != 4))
                                    ||((trim_micro_f == 3) && (luna_din_data_i != 7)) 
                                        ||((trim_micro_f == 4) && (luna_din_data_i != 10)))                        
                            _validator.addError(1, "R14.2", "", _validator.fillParams(
                                    "Pentru trim_micro=@0@ luna de la data_i=@1@ nu este corecta", new Object[]{trim_micro,Integer.toString(luna_din_data_i)}));                    
                
                    if(luna_din_data_i != luna_i_f)                         
                        _validator.addError(1, "R6", "",  
                                _validator.fillParams("-  Luna de inceput de  exercitiu financiar (@0@)  nu corespunde cu  Data de inceput de  exercitiu financiar (@1@) ",
                                new Object[] {luna_i, Integer.toString(luna_din_data_i)}));
                }
          
                // When Data_I was present, cal still holds Data_I at this point, so R7 compares
                // its year with an_i_f.
                int anul_din_data_i = cal.get(Calendar.YEAR);        

                if(anul_din_data_i != an_i_f) 
                    _validator.addError(1, "R7", "",  
                      _validator.fillParams("- Anul de inceput de  exercitiu financiar (@0@)   nu corespunde cu  Data de inceput de  exercitiu financiar  (@1@)  ",
                            new Object[] {an_i,Integer.toString(anul_din_data_i)}));

                // R8 and R9 compare the Data_S month and year with luna_f and an_f. Those now hold
                // the luna and an attributes, because the Data_S-derived copies were overwritten.
                if (data_s_f != null) {
                    cal.setTime(data_s_f);
                    int luna_din_data_s = cal.get(Calendar.MONTH) + 1;     

                    if(luna_din_data_s != luna_f) 
                       _validator.addError(1, "R8", "",  
                         _validator.fillParams("-  Luna de sfarsit de  exercitiu financiar (@0@)  nu corespunde cu  Data de sfarsit de  exercitiu financiar (@1@) ",
                                        new Object[] {luna,Integer.toString(luna_din_data_s)}));
                
                    int anul_din_data_s = cal.get(Calendar.YEAR);        

                    if(anul_din_data_s != an_f) 
                        _validator.addError(1, "R9", "",  
                        _validator.fillParams("- Anul de sfarsit de  exercitiu financiar  (@0@)    nu corespunde cu  Data de sfarsit de  exercitiu financiar  (@1@)  ",
                                new Object[] {an,Integer.toString(anul_din_data_s)}));                        
                }
			
                // R14.3 applies only with neither Data_M nor trim_micro. Data_I must then be day 1
                // of month 1 in an_i_f, compared at midnight on both sides so the time left in cal
                // does not matter.
                if (data_m == null && trim_micro == null) { //R14.3
                    cal.set((int)an_i_f, Calendar.JANUARY, 1);
                    if (data_i_f != null) {
                        if (setTimeToMidnight(data_i_f).compareTo(setTimeToMidnight(cal.getTime())) != 0) {
                            _validator.addError(1, "R14.3", "",  
                                    _validator.fillParams("Data_I(@0@)=01.01.an_i(@1@)", 
                                            new Object[] {data_i, cal.getTime().toString()}));
                        }
                    }
                }          
            }        
            
            // scadenta_ok is kept for aggregation, which splits nr_evid and parses scadenta only
            // when the read succeeded.
            scadenta = _validator.nextAttribute("scadenta", 6, 4, 1);
            scadenta_ok = _validator._attributeOK;  
            
            // R17 allows exactly six characters. A value written with separators, such as ten
            // characters in the dd.MM.yyyy layout, is reported here.
            if (scadenta != null && scadenta.length() != 6) {
                _validator.addError(1, "R17", "camp scadenta invalid", _validator.fillParams(
                    "Scadenta @0@ trebuie sa fie format ZZLLAA ", new Object[]{scadenta}));
            }
            
            // Integer.parseInt rejects any non-digit and also throws NumberFormatException for
            // null, so both non-numeric and missing scadenta are reported. Catching Throwable
            // keeps validation going either way.
            try{
                Integer.parseInt(scadenta) ;
            }
            catch(Throwable e){
                _validator.addError(1, "Scadenta nenumerica", " ", "ERR- a aparut o eroare la formatul scadentei care trebuie sa fie ZZLLAA ");
            }
            
            // nr_evid_ok records whether nr_evid was read successfully. aggregation cuts nr_evid
            // into its eight position groups only when this and scadenta_ok are both true.
            cod_bug = _validator.nextAttribute("cod_bug", 10, 4, 1);
            
            nr_evid = _validator.nextAttribute("nr_evid", 23, 4, 1);
            nr_evid_ok = _validator._attributeOK;

            // totalPlata_A is bounded by DECConst.M_LONG_15 and DECConst.LONG_15, like most P
            // rows. R19 requires it to equal the sum of the main P rows computed in aggregation.
            totalPlata_A = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);         
            totalPlata_A_f = _validator._integerValue;
	
            // Declarant names and function are length-limited text with no further rules.
            nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);
			
            prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);
			
            functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);
			
            // cif is read through nextAttributeAsCui, while cifS and cifR use nextAttributeAsCif.
            // Each keeps its _integerValue copy.
            cif = _validator.nextAttributeAsCui("cif", 1);                      
            cif_f = _validator._integerValue;             

            // caen must appear in _params.nomenclat_caen, and the code also copies its numeric
            // value.
            caen = _validator.nextAttributeInList(_params.nomenclat_caen, "caen", 4, 4, 1);
            caen_f = _validator._integerValue;             

            denumire = _validator.nextAttribute("denumire", 200, 4, 1);
			
            adresa = _validator.nextAttribute("adresa", 1000, 4, 1);

            // Contact fields are only read as text, and none of them enter any rule.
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
            
            // This step only prints scadenta reformatted from ddMMyy to dd.MM.yyyy on standard
            // output. A ParseException is printed too and never reaches addError, so it does not
            // change the validation result. A missing scadenta prints nothing.
            if (scadenta != null)
            try{
                System.out.println(sdf1.format(sdf.parse(scadenta)));
            }
            catch(ParseException ex)
            {
             System.out.println(ex.toString());
            }
            
            // Each P row is bounded by DECConst.M_LONG_15 and DECConst.LONG_15 unless a lower
            // bound of 0 is given. Its _f copy is what every arithmetic rule in aggregation uses,
            // and it stays 0 when the row is absent after initialization.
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
                        
            P121 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P121", 0, 1, 0);
            P121_f = _validator._integerValue;
                    
            P122 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P122", 0, 1, 0);
            P122_f = _validator._integerValue;
            
            P13 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P13", 0, 1, 0);
            P13_f = _validator._integerValue;
                        
            P14 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P14", 0, 1, 0);
            P14_f = _validator._integerValue;
                    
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
                        
            // P36 to P39 have a lower bound of 0 here. aggregation's R39 separately reports any of
            // them below 0.
            P36 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P36", 0, 1, 0);
            P36_f = _validator._integerValue;
                    
            P37 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P37", 0, 1, 0);
            P37_f = _validator._integerValue;
            
            P38 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P38", 0, 1, 0);
            P38_f = _validator._integerValue;
                        
            P39 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P39", 0, 1, 0);
            P39_f = _validator._integerValue;
                    
            P40 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P40", 0, 1, 0);
            P40_f = _validator._integerValue;
                                            
            P41 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P41", 0, 1, 0);
            P41_f = _validator._integerValue;
                    
            // P411 and P412 are non-negative. R89 requires their sum to equal P41, and d_grup_f of
            // 1 requires P412 to contribute nothing positive.
            P411 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P411", 0, 1, 0);
            P411_f = _validator._integerValue;
                        
            P412 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P412", 0, 1, 0);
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
                        
            P44 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P44", 0, 1,  0);
            P44_f = _validator._integerValue;
                    
            P45 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P45", 0, 1,  0);
            P45_f = _validator._integerValue;
            
            P46 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P46", 0, 1,  0);
            P46_f = _validator._integerValue;
                        
            P47 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P47", 0, 1,  0);
            P47_f = _validator._integerValue;

            // P48 and P50 are non-negative and enter the R110/R111 balance on opposite sides.
            P48 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P48", 0, 1,  0);
            P48_f = _validator._integerValue;
            
            P49 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P49", 0, 1,  0);
            P49_f = _validator._integerValue;
            
            P50 = _validator.nextAttributeInInterval(0, DECConst.LONG_15, "P50", 0, 1,  0);
            P50_f = _validator._integerValue;

            // P431 and P432 are read after P50, out of numeric order, because the attribute
            // sequence is fixed. R99 compares their sum with P43.
            P431 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P431", 0, 1,  0);
            P431_f = _validator._integerValue;
            
            P432 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P432", 0, 1,  0);
            P432_f = _validator._integerValue;

            P51 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P51", 0, 1,  0);
            P51_f = _validator._integerValue;
            
            P52 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P52", 0, 1,  0);
            P52_f = _validator._integerValue;
            
            P53 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "P53", 0, 1,  0);
            P53_f = _validator._integerValue;                            
        
            // endValidation closes the startValidation at the top.
            endValidation(codTag);
    }

    // ---------------------------- Aggregation ----------------------------
    public void aggregation(int codTag)
    {
                        
        // Each of P36 to P39 is tested alone, so one negative value is enough for R39. The message
        // names all four rows.
        if (P36_f < 0 || P37_f < 0 || P38_f < 0 || P39_f < 0) {
             _validator.addError(1, "R39", 
                     "Declaratia completata de dumneavoastra contine informatii incorecte. Randurile de la 36 la 39 nu pot fi completate cu sume mai mici decat 0",  
                     "P36>=0 si P37>=0 si P38>=0 si P39 >= 0");                         
        }
        
        // cal is local, so changes made here never reach the cal used in checkTag.
        Calendar cal = Calendar.getInstance();        
        
        // val is reused as scratch for several rules, while sum keeps the P-row total until R19
        // near the end.
        long val = 0;
        long sum = 0;        
       
        // scadenta1 becomes the expected text of nr_evid positions 12-17, and scadenta6 becomes
        // scadenta with separators removed, used to extract the scadenta month.
        String scadenta1 = null;
        String scadenta6 = null;
                
        if (data_b_f != null) 
           cal.setTime(data_b_f);      
        else { 
            if (data_s_f != null) 
                cal.setTime(data_s_f);           
            cal.set(Calendar.DAY_OF_MONTH, 25); 
        }      
        
        // The scadenta-date rules, the nr_evid position rules and the nr_evid check digits all run
        // only when scadenta has more than four characters. A missing or shorter scadenta skips
        // them.
        if (scadenta != null && scadenta.length() > 4) {
            // an_2 is the last two characters of scadenta. scadenta_nrevid is the first four
            // characters followed by an_2, which for the six-character ddMMyy is scadenta itself.
            String an_2 = scadenta.substring(scadenta.length() - 2, scadenta.length());
            String scadenta_nrevid = scadenta.substring(0, 4) + an_2;

            // R16 parses a six-character scadenta with the ddMMyy pattern and stores the result in
            // d. d is written only here and cleared in initialization.
            if (scadenta_ok && scadenta != null  && scadenta.length() == 6){ //R16 
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
                try {
                    d = sdf.parse(scadenta);
                } catch (Throwable e) {
                    _validator.addError(1, "R16", "camp scadenta invalid", _validator.fillParams(
                        "Scadenta @0@ nu este in formatul zzllaa", new Object[]{scadenta}));
                }
            }
                        
            // A non-null nr_evid must have exactly 23 characters. Its position groups are cut only
            // in the else branch, so a wrong length leaves the poz fields as initialization set
            // them.
            if (nr_evid != null && nr_evid.length() != 23) {  
                _validator.addError(1, "R18", "camp numar evidenta invalid", "");
            }
            else {                 
                // The split needs both read flags and a six-character scadenta. When any condition
                // fails the poz fields stay null, and the position rules below are skipped.
                if (nr_evid_ok && scadenta_ok && scadenta.length() == 6) { //R18                 
                    // The substring bounds give 1-based positions 1-2, 3-5, 6-7, 8-11, 12-17, 18,
                    // 19-21 and 22-23 of the 23-character nr_evid.
                    poz1_2 = nr_evid.substring(0, 2); 
                    poz3_5 = nr_evid.substring(2, 5); 
                    poz6_7 = nr_evid.substring(5, 7); 
                    poz8_11 = nr_evid.substring(7, 11); 
                    poz12_17 = nr_evid.substring(11, 17); 
                    poz18 = nr_evid.substring(17, 18);
                    poz19_21 = nr_evid.substring(18, 21); 
                    poz22_23 = nr_evid.substring(21, 23); 
                                           
                    // d_prof_f of 1 and 2 each fix scadenta1 to a literal. Any other value uses
                    // scadenta_nrevid with its dots removed.
                    if (d_prof_f ==1)
                        scadenta1 = "250217"; 
                    else {
                        if (d_prof_f ==2)                       
                            scadenta1 = "250717";
                        else{                                   
                            scadenta1 = scadenta_nrevid.replace(".","");
                        }
                    }
                }
            }  
            
            // The Data_S and scadenta-month rules below run only for d_prof_f 0.
            if (d_prof_f == 0) {                
                // With d_alte_f 0 and no Data_M, Data_S must fall on month 12, day 31 of an_i_f.
                // Both sides are taken to midnight, and a Data_L or Data_B given must equal Data_S
                // exactly.
                if (d_alte_f == 0 && data_s_f != null) {
                    if (data_m == null){
                        cal.set((int)an_i_f, Calendar.DECEMBER, 31);
                        
                        if (setTimeToMidnight(data_s_f).compareTo(setTimeToMidnight(cal.getTime())) != 0) { //R16
                            _validator.addError(1, "R16", "",  
                                    _validator.fillParams("Data_s(@0@)=31.12.an_i(@1@)", 
                                            new Object[] {data_s, cal.getTime().toString()}));
                        }   
                      
                        // after or before together report any difference, so equality means the
                        // same instant, including time of day.
                        if (data_l_f != null) 
                            if((data_s_f.after(data_l_f)) || (data_s_f.before(data_l_f)))
                                _validator.addError(1, "R16", "",  
                                  _validator.fillParams("Trebuie ca Data_s(@0@)=Data_l(@1@)", 
                                    new Object[] {data_s, data_l}));
                        
                        if (data_b_f != null)       
                            if((data_s_f.after(data_b_f)) || (data_s_f.before(data_b_f))) 
                                _validator.addError(1, "R16", "",  
                                  _validator.fillParams("Trebuie ca Data_s(@0@)=Data_b(@1@)", 
                                    new Object[] {data_s, data_b}));
                    }
                    else if (data_m_f != null) {
                        // convertedDate1 is Data_M plus one year minus one day, and convertedDate2
                        // is one day earlier. Data_M on day 1 of month 7 gives day 30 of month 6
                        // next year and day 29 of month 6. R16 accepts either, so a leap day does
                        // not matter.
                        cal.setTime(data_m_f);                        
                        cal.add(Calendar.YEAR, 1);
                        cal.add(Calendar.DAY_OF_YEAR, -1);
                        Date convertedDate1 = cal.getTime();
                        cal.setTime(data_m_f);                                                
                        cal.add(Calendar.YEAR, 1);
                        cal.add(Calendar.DAY_OF_YEAR, -2);
                        Date convertedDate2 = cal.getTime();
                        if(ultimul_an_modif_f == 1){
                            // Date.getYear returns the year minus 1900 on both sides, so the
                            // offsets cancel. With ultimul_an_modif_f 1, a Data_M in 2023 needs a
                            // Data_S in 2024.
                            if (data_s_f.getYear()!= data_m_f.getYear()+1)
                                _validator.addError(1, "R16", "",  
                                   _validator.fillParams("trebuie ca Data_S(@0@)=31.12.an (@1@)",  
                                       new Object[] {data_s, convertedDate1.toString()}));                    
                        }
                        else if (data_s_f != null && (setTimeToMidnight(data_s_f).after(convertedDate1) || setTimeToMidnight(data_s_f).before(convertedDate1)) &&
                                (setTimeToMidnight(data_s_f).after(convertedDate2) || setTimeToMidnight(data_s_f).before(convertedDate2))) { 
                                    _validator.addError(1, "R16", "",  
                                      _validator.fillParams("trebuie ca Data_S(@0@)=data_m (@2@) + 364zile sau 365 zile an bisect(@1@) / (@3@) ", 
                                              new Object[] {data_s, convertedDate1.toString(),data_m, convertedDate2.toString()}));
                        }  
                            
                    }                                     			
			
                 } 

                // This R16 test runs for d_prof_f 0 whatever d_alte or Data_M hold, and it reports
                // a Data_S earlier than Data_I.
                if (data_i_f != null && data_s_f != null)
                    if (data_s_f.before(data_i_f))
                       _validator.addError(1, "R16", "",  
                            _validator.fillParams("Trebuie ca Data_s(@0@)>=Data_i(@1@)", 
                              new Object[] {data_s, data_i})); 

                // scadenta6 strips dots and slashes from an eight-character scadenta and uses any
                // other length as it stands. lunaScadenta reads its month, or 0 for non-digits.
                if (scadenta.length() > 4 && data_s_f != null) {           
                     
                    if (scadenta.length() == 8) {
                         scadenta6 = scadenta.replace(".","");
                         scadenta6 = scadenta6.replace("/",""); 
                    } else 
                         scadenta6  = scadenta;  
 
                    if (data_l == null && data_b == null) {                                                
                        // getMonth is zero based, so getMonth() + 4 is the Data_S month plus
                        // three, wrapped past 12. For a Data_S in month 11: 10 + 4 = 14, then 14 -
                        // 12 = 2, so scadenta must be in month 2.
                        if (d_reglem_f == 1) {              
                            int LL = data_s_f.getMonth() + 4;
                            
                            if (LL > 12)
                               LL = LL - 12;        
                            // lunaScadenta reads characters 3-4, the MM part of ddMMyy. Code 105
                            // is exempt from this three-month rule.
                            if (LL != lunaScadenta(scadenta6)) 
                                if (cod_obligatie != null && !cod_obligatie.equals("105"))
                                _validator.addError(1, "Err R17 Scadenta platii", "",
                                          _validator.fillParams("daca d_reglem (@0@) = 1  atunci LL=LL+3 unde scadenta= ZZ.LL.AA din data_s (@1@)", 
                                                  new Object[] {an,  data_s }));                
                        }
                        else { 
                           // For code 105, scadenta may be three or six months after Data_S. For a
                           // Data_S in month 12, getMonth 11 gives LL 15 wrapped to 3 and LL1 18
                           // wrapped to 6, and only a month matching neither is reported.
                           if(cod_obligatie != null && cod_obligatie.equals("105")){
                               int LL = data_s_f.getMonth() + 4;
                               int LL1 = data_s_f.getMonth() + 7;
                               if (LL > 12)
                                   LL = LL - 12; 
                               if(LL1 > 12)
                                   LL1 = LL1 - 12;
                               if (LL != lunaScadenta(scadenta6)) {
                                   if(LL1 != lunaScadenta(scadenta6)){
                                    _validator.addError(1, "Err R17 Scadenta platii", "",
                                          _validator.fillParams("daca  cod obligatie =105 atunci LL=LL+3 sau LL= LL+6 unde scadenta= ZZ.LL.AA din data_s (@1@)", 
                                                  new Object[] {an,  data_s })); 
                                   }                                                                  
                               } 
                           }
                           else{
                        
                               // The six-month rule covers an 2021 with a Data_S in month 12, and
                               // every Data_S with an_f from 2022 to 2025. For a Data_S in month
                               // 12, getMonth 11 + 7 = 18 wraps to 6.
                               int LL1 = data_s_f.getMonth() + 1;

                               if ((an_f == 2021 && LL1 == 12) || (an_f >= 2022 && an_f <= 2025)) {
                                  int LL =  data_s_f.getMonth() + 7;
                                     if (LL > 12)
                                         LL = LL - 12;    
                                     if (LL != lunaScadenta(scadenta6)) 
                                     _validator.addError(1, "Err R17 Scadenta platii", "",
                                                _validator.fillParams("daca anul (@0@)  an Data_S =2021 si luna 12 sau an Data_S >=2022  si an Data_S <=2025 atunci LL=LL+6 unde scadenta= ZZ.LL.AA din data_s (@1@)", 
                                                        new Object[] { an,  data_s }));  
                               }                        
                               else { 
                                // LL2 is the Data_S month plus two and LL3 the month plus three,
                                // each wrapped by hand. Month 11 gives LL2 1 and LL3 2, and month
                                // 12 gives LL2 2 and LL3 3.
                                int LL = data_s_f.getMonth() + 1;   
                                int LL2 = 0;
                                int LL3 = 0;
                                if (LL <= 10)      
                                   LL2 = LL + 2;
                                else               
                                   LL2 = LL - 10; 
                                if (LL <= 9)       
                                   LL3 = LL + 3;    
                                else             
                                   LL3 = LL - 9; 
                                if (cod_obligatie != null){
                                    // Code 104 is checked against LL2 and every other code against
                                    // LL3, so exactly one of the two rules applies to a given
                                    // cod_obligatie.
                                    if (cod_obligatie.equals("104") && (LL2 != lunaScadenta(scadenta6))) { 
                                        _validator.addError(1, "Err R17 Scadenta platii", "",
                                                _validator.fillParams("daca Data_l(@0@)= null  si data_b (@1@)= null atunci LL=LL+3 unde scadenta= ZZ.LL.AA din data_s (@2@)", 
                                                  new Object[] {data_l, data_b,  data_s }));
                                    }
                                    if (!cod_obligatie.equals("104") && (LL3 != lunaScadenta(scadenta6))) { 
                                        _validator.addError(1, "Err R17.1 Scadenta platii", "",
                                                _validator.fillParams("daca Data_l(@0@)= null  si data_b (@1@)= null atunci LL=LL+3 unde scadenta= ZZ.LL.AA din data_s (@2@)   LL3_scadenta (@3@)   LL3 (@4@)  LL (@5@) ", 
                                                  new Object[] {data_l,data_b,  data_s,scadenta6.substring(2, 4),Integer.toString(LL3),Integer.toString(LL) }));
                                    }
                                }
                               }
                           }
                        }
                    } else              
                    {
                        // With Data_L or Data_B present, scadenta must fall in the month after
                        // Data_S. Month 12 wraps to 1 through the LL1 == 13 test.
                        int LL = data_s_f.getMonth() + 1;
		   
                        int LL1 = LL + 1;
                            if (LL1 == 13)
                                LL1 = 1;
                            if (LL1 != lunaScadenta(scadenta6)) { 
                            _validator.addError(1, "Err R17 Scadenta platii", "", 
                                    _validator.fillParams("daca Data_l(@0@)!= null  sau data_b (@1@)!= null atunci LL=LL+1 unde scadenta= ZZ.LL.AA din data_s (@2@)", 
                                          new Object[] {data_l, data_b, data_s }));
                        }                
                    }
                }
            }
          
            // Each position group is compared as text: positions 1-2 with "11", 3-5 with
            // cod_obligatie, 6-7 with "01", 8-11 with luna plus the last two digits of an, 12-17
            // with scadenta1, and 19-21 with "000". luna 07 with an 2024 requires 0724. An an that
            // is not four characters long skips the check.
            if (cod_obligatie != null && an != null && an.length() == 4 && poz1_2 != null && poz3_5 != null 
                    && poz6_7 != null && poz8_11 != null && poz12_17 != null 
                           && poz19_21 != null)
                if (
                    !poz1_2.equals("11") || 
                        !poz3_5.equals(cod_obligatie) ||
                            !poz6_7.equals("01") ||                        
                                !poz8_11.equals(luna + an.substring(2, 4)) || 
                                    !poz12_17.equals(scadenta1) ||                     
                                        !poz19_21.equals("000")                        
                )                                                                                                
                    _validator.addError(1, "R18", "numar de evidenta platii invalid",
                        _validator.fillParams("Numarul de evidenta platii(@0@)- cel putin una din pozitiile 1-2=(11)" +
                                "sau poz 6-7 = (01) sau poz 8-11 = (@1@) sau poz 12-17 =(@2@) sau poz 19-21 = (000)  sunt eronate ",  				    
  				new Object[]{nr_evid, luna + an.substring(2, 4), scadenta1}));        
                    
            // Position 18 must be "1" when Data_L or Data_B is given and "0" when neither is.
            // poz18 is set only by the split above.
            if (poz18 != null){
                if (data_l != null || data_b != null)                
                    if (!poz18.equals("1"))   
                        _validator.addError(1, "R18", "numar de evidenta platii invalid",                
                             _validator.fillParams("Numarul de evidenta platii(@0@) - luna de lichidare completata deci pozitia 18 trebuie sa fie 1 ",
                                         new Object[]{nr_evid}));
                
                if (data_l == null && data_b == null)                
                    if (!poz18.equals("0"))   
                        _validator.addError(1, "R18", "numar de evidenta platii invalid",                
                             _validator.fillParams("Numarul de evidenta platii(@0@) - daca data lichidare nu e completat, pozitia 18 trebuie sa fie 0",
                         new Object[]{nr_evid}));
            } 
            
            // check digits: sum of the first 21 values must equal the last two positions
            if (nr_evid != null && nr_evid.length() < 23) {  
                _validator.addError(1, "R18", "Nr. de evidenta a platii este eronat",  
                   _validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[]{nr_evid}));
            } 
            else if (nr_evid != null) { 
                // getBinaryValues turns nr_evid into per-position values. The first 21 are summed,
                // and positions 22-23 read as tens and units must equal that sum: a sum of 47
                // needs values 4 and 7. A null array skips the check.
                char bin[] = _validator.getBinaryValues(nr_evid); 
                if (bin != null)  {
                    val = 0;                    
                    for (int i= 0; i < 21; i++) 
                        val = val + bin[i];          
                    if (val != bin[21] * 10 + bin[22]) {
                        _validator.addError(1, "R18", "Nr. de evidenta a platii este eronat",  
                                  _validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[]{nr_evid})); 
                    }
                } 
            }
        }
            
        // The total covers only the main rows P1 to P53. Sub-rows such as P081, P091, P111, P121,
        // P151, P171, P411, P421, P4221 and P431 are left out, so R19 compares totalPlata_A
        // against this narrower sum.
        sum = P1_f + P2_f + P3_f + P4_f + P5_f +  P6_f +  P7_f + P8_f + P9_f + P10_f + P11_f + P12_f +
            P13_f + P14_f + P15_f + P16_f + P17_f + P18_f + P19_f + P20_f + P21_f + P22_f + P23_f + P24_f +
                P25_f + P26_f + P27_f + P28_f + P29_f + P30_f + P31_f + P32_f + P33_f + P34_f + P35_f + P36_f +
                    P37_f + P38_f + P39_f + P40_f + P41_f + P42_f + P43_f + P44_f + P45_f +P46_f + P47_f + P48_f +
                        P49_f + P50_f +  P51_f + P52_f + P53_f;           
            
        // R34: P3 = P1-P2
        if (P3_f != (P1_f - P2_f)) {
            _validator.addError(1, "R34", "",  
                _validator.fillParams("rezultat din exploatare P3 (@0@) trebuie sa fie venituri din exploatare P1(@1@) "+ 
                "minus cheltuieli din exploatare P2(@2@)", new Object[]{P3,P1,P2}));
        }
            
        // R37: P6 = P4-P5
        if (P6_f != (P4_f - P5_f)) {
            _validator.addError(1, "R37", "",  
               _validator.fillParams("rezultat financiar P6(@0@) trebuie sa fie venituri financiare P4(@1@) " +
                    "minus cheltuieli financiare P5(@2@)", new Object[]{P6,P4,P5}));
        }
                
        // R38: P7 = P3+P6
        if (P7_f != (P3_f + P6_f)) {
            _validator.addError(1, "R38", "",  
               _validator.fillParams("rezultat brut P7(@0@) trebuie sa fie P3(@1@) + P6(@2@)", new Object[]{P7, P3, P6}));
        }	
                
        // R43: P9 >= P091
        if (P9_f < P091_f) {
            _validator.addError(1, "R43", "",  
               _validator.fillParams("Elemente similare cheltuielilor P9(@0@) trebuie sa fie >= decat elemente similare cheltuielilor din retrat\u0103ri P91(@1@) )", 
                    new Object[] {P9, P091}));
        }
            
        // R45: P10 = P7+P8-P9
        if (P10_f != (P7_f + P8_f - P9_f)) {
            _validator.addError(1, "R45", "",  
               _validator.fillParams("Rezultat dup\u0103 includerea elementelor similare veniturilor/cheltuielilor " +
                " P10(@0@) trebuie sa fie  P7(@1@)+ P8(@2@)- P9(@3@)", new Object[]{P10,P7,P8,P9}));
        }
		
        // R46: P11 >= P111+P112+P113
        if (P11_f < P111_f + P112_f + P113_f) {
            _validator.addError(1, "R46", "", _validator.fillParams(
                "amortizarea fiscala P11(@0@) trebuie sa fie >= suma P111(@1@) ,P112(@2@),P113(@3@)", 
                new Object[]{P11,P111,P112,P113}));
        }
            
        // R53: P12 >= P121+P122
        if (P12_f < P121_f + P122_f) {
            _validator.addError(1, "R53", "", _validator.fillParams(
                "Cheltuielile cu dobanzile \u015fi alte costuri echivalente dobanzii " 
                + " P12(@0@) trebuie sa fie >= suma P121(@1@) ,P122(@2@)",
                        new Object[] {P12, P121, P122}));
        }
            
        // R54: P15 >= P151
        if (P15_f < P151_f) {
            _validator.addError(1, "R54", "",  
               _validator.fillParams("Alte sume deductibile P15(@0@) trebuie sa fie >= decat "+
                    "Deduceri suplimentare pentru cercetare-dezvoltare P151(@1@) )", new Object[]{P15, P151}));
        }

        // R56: P16 = P11+P12+P13+P14+P15
        if (P16_f != P11_f + P12_f + P13_f + P14_f + P15_f) {
            _validator.addError(1, "R56", "",  
               _validator.fillParams("total deduceri P16(@0@) trebuie sa fie suma " +
                       "P11(@1@)+P12(@2@)+P13(@3@)+P14(@4@)+P15(@5@)", new Object[] {P16, P11,P12,P13,P14,P15}));
        }
            
        // R57: P17 >= P171+P172+P173
        val = P171_f + P172_f + P173_f;
        if (P17_f < val) {
            _validator.addError(1, "R57", "",  
               _validator.fillParams("P17(@0@) trebuie sa fie >= P171+P172+P173(@1@) )", 
                   new Object[]{P17, Long.toString(val)}));
        }
            
        // R64: P21 = P17+P18+P19+P20
        if (P21_f != (P17_f + P18_f + P19_f + P20_f)) {
            _validator.addError(1, "R64", "",  
                _validator.fillParams("total ven neimpozabile P21(@0@) trebuie " +
                     "sa fie suma P17(@1@)+P18(@2@)+P19(@3@)+P20(@4@)", new Object[]{P21, P17,P18,P19,P20}));
        }
            
        // R65: P22 = P10-P16-P21
        if (P22_f != P10_f - P16_f - P21_f) {
            _validator.addError(1, "R65", "",  
               _validator.fillParams("Profit/pierdere P22(@0@) trebuie sa fie suma P10(@1@)-P16(@2@) - P21(@3@)", 
                   new Object[]{P22, P10,P16,P21}));
        }
            
        // R80: P34 = P23+P24+P25+P26+P27+P28+P29+P30+P31+P32+P33
        if (P34_f != P23_f+P24_f+P25_f+P26_f+P27_f+P28_f+P29_f+P30_f+
                P31_f+P32_f+P33_f) {
            _validator.addError(1, "R80", "",  
               _validator.fillParams("total chelt nedeductibile P34(@0@) trebuie sa fie suma cheltuielilor "
                       + "de la P23 pana la P33", new Object[]{P34}));
        }
            
        // R83: P35 = P22+P34
        if (P35_f != P22_f+P34_f) {
            _validator.addError(1, "R83", "",  
               _validator.fillParams("total profit impozabil/pierdere fiscala pt an raportare P35(@0@) trebuie sa " +
                    "fie suma P22(@1@)+P34(@2@)", new Object[]{P35,P22,P34}));
        }
            
        // R88: P40 = P35+P36+P37-P38-P39
        long PP = P35_f + P36_f + P37_f - P38_f; 
        // PP is the R88 base without P39 and is used only under d_grup_f 1. val is the full
        // expression reported in the R88 messages.
        val = P35_f + P36_f + P37_f - P38_f - P39_f;
        // For an 2021, P40 must equal the full expression regardless of d_grup.
        if(an_f == 2021){
            if (P40_f !=(P35_f + P36_f + P37_f - P38_f - P39_f)){                  
                _validator.addError(1, "R88", "",  
                    _validator.fillParams("profit impozabil/pierdere fiscala de recuperat "
                     + "in anii urmatori P40(@0@) trebuie sa fie =(P35+P36+P37-P38-P39) >=0 (@1@)", 
                         new Object[]{P40,Long.toString(val)}));      
            }
        }else{

            // An absent d_grup or any value other than 1 keeps the full R88 equality for years
            // other than 2021.
            if((d_grup == null || d_grup_f != 1)){ 
                if (P40_f !=(P35_f + P36_f + P37_f - P38_f - P39_f)){                          
                    _validator.addError(1, "R88", "",  
                        _validator.fillParams("profit impozabil/pierdere fiscala  P40(@0@) trebuie sa fie =(P35+P36+P37-P38-P39) >=0 (@1@)", 
                            new Object[]{P40,Long.toString(val)}));      
                }
            }

            if(d_grup_f == 1){
                // Under d_grup_f 1 with PP positive, P40 may be 0 or the full expression, and a
                // negative P40 is reported. For P35 100, P36-P38 0 and P39 30, P40 may be 70 or 0.
                // With PP 0 or less, P40 must equal PP, and P39 is ignored.
                if(PP>0){
                    if(P40_f>0 && (P40_f !=(P35_f + P36_f + P37_f - P38_f - P39_f)))                          
                    _validator.addError(1, "R88", "",  
                        _validator.fillParams("profit impozabil/pierdere fiscala  P40(@0@) trebuie sa fie =(P35+P36+P37-P38-P39) (@1@)", 
                            new Object[]{P40,Long.toString(val)}));
                    
                    if(P40_f<=0 && P40_f != 0)    
                    _validator.addError(1, "R88", "",  
                        _validator.fillParams("profit impozabil/pierdere fiscala  P40(@0@) trebuie sa fie =0 ", 
                            new Object[]{P40}));
                }else{
                    if(P40_f !=(P35_f + P36_f + P37_f - P38_f)) {              
                        _validator.addError(1, "R88", "",  
                            _validator.fillParams("profit impozabil/pierdere fiscala de recuperat "
                            + "in anii urmatori P40(@0@) trebuie sa fie =(P35+P36+P37-P38) (@1@)", 
                               new Object[]{P40,Long.toString(PP)}));      
                    }
                }                         
            }
        }
                
        // R89: P41 = P411+P412
        if (P41_f != P411_f + P412_f) {
            // This R89 requires P411 + P412 to equal P41, so P41 20 needs P411 and P412 summing to
            // 20.
            _validator.addError(1, "R89", "",  
               _validator.fillParams("total impozit pe profit P41(@0@) trebuie sa fie suma P411(@1@)+P412(@2@)", 
                    new Object[]{P41, P411, P412}));
        }
            
        // R89: if P40 > 0 then P41 > 0 is expected
        if (P40_f > 0)
            if (P41_f <= 0)
                _validator.addError(1, "R89", "",  
                        _validator.fillParams("daca P40(@0@)>0 ar trebui ca P41(@1@)>0", 
                            new Object[]{P40, P41}), 0);
            
        // R92: P42 = P421+P422+P423
        if (P42_f != P421_f + P422_f + P423_f) { 
            // R92 requires P42 to equal the sum of P421, P422 and P423 exactly.
            _validator.addError(1, "R92", "",  
               _validator.fillParams(" Total credit fiscal P42(@0@) trebuie sa fie suma "
                   + "P421(@1@)+P422(@2@)+P423(@3@)",
                     new Object[] {P42, P421, P422, P423}));
        }

        // R94: P422 >= P4221+P4222
        if (P422_f < P4221_f + P4222_f) {
            _validator.addError(1, "R94", "",  
                _validator.fillParams("impozit pe profit scutit P422(@0@) trebuie sa fie"
                    + " >= P4221(@1@)+ P4222(@2@) )", new Object[]{P422,P4221,P4222}));
        }
            
        // R99: P43 >= P431+P432
        val = P431_f + P432_f;
        if (P43_f < val) {
            _validator.addError(1, "R99", "",  
                _validator.fillParams("P43(@0@) trebuie sa fie >= P431+P432 (@1@) )", 
                    new Object[]{P43, Long.toString(val)}));
        }
            
        // R97: P423 >= P4231
        if (P423_f < P4231_f) {
            _validator.addError(1, "R97", "",  
               _validator.fillParams("P423(@0@) trebuie sa fie >= P4231 (@1@) )", 
                   new Object[]{P423, P4231}));
        }
           
        // R105: P47 = P41-P42-P43-P44-P45-P46
        val = P41_f - P42_f - P43_f - P44_f - P45_f - P46_f;
        // Without d_grup_f 1, P47 equals P41 minus P42 to P46 when that result is not negative. A
        // negative result, such as -20, requires P47 to be 0.
        if (d_grup_f != 1 )
        {              
            if(val >= 0) {
                if (P47_f != P41_f - P42_f - P43_f - P44_f - P45_f - P46_f) 
                    _validator.addError(1, "R105", "",  
                        _validator.fillParams("P47(@0@) trebuie sa fie = P41-P42-P43-P44-P45-P46"
                               + " (@1@)  )", new Object[]{P47, Long.toString(val)}));
            }                           
            if(val < 0) {
                if (P47_f != 0 ) 
                        _validator.addError(1, "R105", "",  
                                _validator.fillParams("P47(@0@) trebuie sa fie = 0  )", new Object[]{P47}));
            }                             
        }else{ 
            // Under d_grup_f 1, P47 must be 0 or absent.
            if(P47_f != 0 && P47 != null){  
                _validator.addError(1, "R105", "",    
                       _validator.fillParams("P47(@0@) trebuie sa fie = 0/null  )", new Object[]{P47}));
            }
        }
            
        // R110: P52 = P47+P50+P51-(P48+P49); R111 otherwise
        if (d_grup_f != 1 ){
            // With t = P47 + P50 + P51 - (P48 + P49), P52 must equal t when t is not negative.
            // Otherwise R111 requires P53 = -t: P47 10 and P48 15 with the rest 0 give t = -5, so
            // P53 must be 5. Under d_grup_f 1 neither rule runs.
            if (((P47_f+P50_f+P51_f-(P48_f+P49_f))) >= 0){
                if (P52_f != P47_f + P50_f + P51_f - (P48_f + P49_f)) { 
                    val = P47_f + P50_f  - (P48_f + P49_f + P51_f);
                    _validator.addError(1, "R110", "",  
                       _validator.fillParams("P52(@0@) trebuie sa fie = "
                           + "(P47+P50)\u2013(P48+P49+P51)" + "(@1@) )", new Object[]{P52, Long.toString(val) }));
                }
            } 
            else { 
                if(P53_f != (P48_f + P49_f - (P47_f + P50_f + P51_f))){ 
                    val = P48_f + P49_f - (P47_f + P50_f + P51_f);
                    _validator.addError(1, "R111", "",  
                            _validator.fillParams("P53(@0@) trebuie sa fie = =(P48+P49)- (P47+P50+P51) (@1@) )", new Object[]{P53, Long.toString(val)}));
                }                 
            }   
        }
               
        // V1: P421 <= P41
        if (P421_f > P41_f) {
             // V1 to V3 bound each credit row by what remains of P41 after the earlier ones. For
             // P41 100 and P421 30, P422 may reach 70, and with P422 50, P423 may reach 20.
             _validator.addError(1, "V1", "",
              _validator.fillParams("P421(@0@) trebuie sa fie > P41 (@1@)  )", new Object[]{P421, P41}));
        }

        // V2: P422 <= P41-P421
        if (P422_f > P41_f - P421_f) {
            _validator.addError(1, "V2", "",
              _validator.fillParams("P422(@0@) trebuie sa fie > P41(@1@)-P421(@2@)  )", 
                    new Object[]{P422, P41, P421}));
        }
        
        // V3: P423 <= P41-P421-P422
        if (P423_f > P41_f - P421_f -P422_f) {
            _validator.addError(1, "V3", "",
              _validator.fillParams("P423(@0@) trebuie sa fie > P41(@1@)-P421(@2@)-P422_f  )",
                    new Object[]{P423, P41 , P421 ,P422}));
        }

        // V4: P43 <= round((P41-P42) * 20%) + 1
        if (Math.round((P41_f-P42_f)* 20 / 100) + 1 < P43_f) {
            // (P41 - P42) * 20 / 100 is long division and truncates before Math.round sees it, and
            // the +1 adds slack. For P41 - P42 = 57, 1140 / 100 = 11, so P43 may reach 12.
            _validator.addError(1, "V4", 
                    "Declaratia completata de dumneavoastra contine " + "informatii incorecte", "round( (P41-P42)*20% )" + ">= P43");
        }
		
        // V5: P44 <= P41-P42-P43
        if (P44_f > P41_f - P42_f - P43_f) {   
            _validator.addError(1, "V5", "",
              _validator.fillParams("P44(@0@) trebuie sa fie <= P41(@1@)-P42(@2@)-P43_f  )", new Object[]{P44, P41, P42, P43}));
        }
        
        // R19: totalPlata_A must equal the sum of P1..P53
        if (totalPlata_A_f != sum) {
            // sum holds P1 to P53 as computed above. Any difference, even of 1, reports R19 with
            // that computed total.
            _validator.addError(1, "R19", "eroare suma de control",  
               _validator.fillParams("total plata (@0@) trebuie sa fie suma datelor privind impozitul pe profit, "
                       + "de la P1-P56 (@1@)", new Object[]{totalPlata_A, Long.toString(sum)}));
        }
        // Under d_grup_f 1 the listed rows are added together and reported only when the total is
        // positive.
        if(d_grup_f == 1){
            if((P412_f + P47_f + P49_f +P51_f +P52_f +P53_f) >0){
                _validator.addError(1, "R19", "eroare d_grup",  
                    _validator.fillParams("d_grup(@0@) =1  trebuie P412,P47,P49,P51,P52,P53 = 0/null (@1@)", new Object[]{d_grup}));
            }
        }              
    } //  end aggregation(int codTag)     
   

    // ------------------------- Initialize Declaration Data ----------------
    public void initialization()    
    {
        //Identificare
        d = null;
        // The String fields go back to null and the numeric copies to 0, because several rules run
        // only when a field is non-null, such as the poz comparisons, and would otherwise see a
        // previous declaration's values.
        data_m_ok = false;
        data_l_f = null; data_l = null;
        data_b_f = null; data_b = null;
        data_i_f = null; data_i = null;
        data_m_f = null; data_m = null;
        primul_an_modif =  null; primul_an_modif_f = 0;
        trim_micro =  null; trim_micro_f = 0;
        luna = null;
        luna_r = null; luna_f = 0;
        an =  null; an_f = 0;        
        d_grup =null;  d_grup_f = 0;  
        d_alte = null; d_alte_f = 0;
        d_reglem = null; d_reglem_f = 0;
        d_rec =  null; d_rec_f = 0;
        d_reg =  null; d_reg_f = 0;
        d_anulare = null;  temei = null;  
        d_anulare_f = 0;  temei_f = 0;   
        d_succ = null; cifS =null; d_succ_f = 0; cifS_f = 0;        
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
        cif = null; cif_f = 0;
        caen = null; caen_f = 0;
        denumire = null;
        adresa = null;
        telefon = null;
        fax = null;
        email = null;
        cifR = null; cifR_f = 0;
        denR = null;
        adrR = null;
        telR = null;
        faxR = null;
        emailR = null;
        P1 = null; P1_f = 0;
        P2 = null; P2_f = 0;
        P3 = null; P3_f = 0;        
        P4 = null; P4_f = 0;
        P5 = null; P5_f = 0;
        P6 = null; P6_f = 0;
        P7 = null; P7_f = 0;
        P8 = null; P8_f = 0;
        P9 = null; P9_f = 0;
        P091 = null; P091_f = 0;
        P10 = null; P10_f = 0;
        P11 = null; P11_f = 0;  
        P111 = null; P111_f = 0;
        P112 = null; P112_f = 0;
        P113 = null; P113_f = 0;      
        P12 = null; P12_f = 0;
        P121 = null; P121_f = 0;
        P122 = null; P122_f = 0;
        P13 = null; P13_f = 0;
        P14 = null; P14_f = 0;
        P15 = null; P15_f = 0;
        P16 = null; P16_f = 0;
        P17 = null; P17_f = 0;
        P171 = null; P171_f = 0;     
        P18 = null; P18_f = 0;
        P19 = null; P19_f = 0; 
        P20 = null; P20_f = 0;
        P21 = null; P21_f = 0;
        P22 = null; P22_f = 0;
        P23 = null; P23_f = 0;
        P24 = null; P24_f = 0;
        P25 = null; P25_f = 0;
        P26 = null; P26_f = 0;
        P27 = null; P27_f = 0;
        P28 = null; P28_f = 0;
        P29 = null; P29_f = 0;
        P30 = null; P30_f = 0;
        P31 = null; P31_f = 0;
        P32 = null; P32_f = 0;
        P33 = null; P33_f = 0;
        P34 = null; P34_f = 0;
        P35 = null; P35_f = 0;
        P36 = null; P36_f = 0;
        P37 = null; P37_f = 0;
        P38 = null; P38_f = 0;
        P39 = null; P39_f = 0;
        P40 = null; P40_f = 0;
        P41 = null; P41_f = 0; 
        P42 = null; P42_f = 0;
        P43 = null; P43_f = 0;
        P44 = null; P44_f = 0;
        P45 = null; P45_f = 0;
        P46 = null; P46_f = 0;
        P47 = null; P47_f = 0;
        P48 = null; P48_f = 0;
        P49 = null; P49_f = 0;
        P50 = null; P50_f = 0;
      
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
        // luna was set to null above, so luna_i also becomes null here.
        luna_i = luna;
        luna_i_f = 0;
        an_i = null; an_i_f = 0;
        P081 = null;
        P082 = null;
        P083 = null;
        P084 = null;
        P151 = null;
        P172 = null;
        P173 = null;
        P411 = null;
        P412 = null;
        P421 = null;
        P422 = null;
        P4221 = null;
        P4222 = null;
        P423 = null;
        P4231 = null;
        P081_f = 0;
        P082_f = 0;
        P083_f = 0;
        P084_f = 0;
        P151_f = 0;
        P172_f = 0;
        P173_f = 0;
        P411_f = 0;
        P412_f = 0;
        P421_f = 0;
        P422_f = 0;
        P4221_f = 0;
        P4222_f = 0;
        P423_f = 0;
        P4231_f = 0;       
        d_prof = null;
        d_prof_f = 0;      
        P431 = null;
        P432 = null;
        P51 = null;
        P52 = null;
        P53 = null;
        P431_f = 0;
        P432_f = 0;
        P51_f = 0;
        P52_f = 0;
        P53_f = 0;           
    } 
    
    
    /**
     * Returns a new Date for the same day at 00:00:00.000 in the default time zone and returns
     * null for null. Callers use it so date comparisons ignore the time of day.
     */
    private Date setTimeToMidnight(Date date){
        if (date == null)
            return null;
        
        // A fresh Calendar is used, so the Date passed in is not modified.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
      
        return calendar.getTime();
    }  

    /**
     * The month in characters 3-4 of scadenta6 (ddMMyy), or 0 when they are not digits.
     */
    private int lunaScadenta(String scadenta6) {
        try {
            return Integer.parseInt(scadenta6.substring(2, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * d holds scadenta as parsed by aggregation's R16 step and is not read anywhere else.
     */
    Date d;    
 
    /**
     * luna and an first hold the Data_S month and year as text, then the text of the luna and an
     * attributes. an.substring(2, 4) in aggregation relies on an having four characters.
     */
    String luna, luna_r;  
    long luna_f;
    String an;    
    /**
     * an_f is the Data_S year until the an attribute is read. After that it is the declared year
     * used in the year rules.
     */
    long an_f;
    String d_alte;          
    long d_alte_f;            
    String d_reglem;          
    long d_reglem_f;   
    String d_rec;
    long d_rec_f;
    String d_reg;  
    /**
     * Stat_rezid keeps only the text accepted from _params.nomenclat_N1.
     */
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
    /**
     * cod_obligatie is compared only as text, both with the literal codes and with nr_evid
     * positions 3-5.
     */
    String cod_obligatie; 
    /**
     * scadenta keeps the raw text. Its length decides which aggregation rules run and how its
     * month is extracted.
     */
    String scadenta;       
    String cod_bug;           
    /**
     * nr_evid is expected to be 23 characters, and aggregation cuts it into the poz fields.
     */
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
    String P081;  
    String P082;
    String P083;  
    String P084;            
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
    String P121; 
    long P121_f;
    String P122;
    long P122_f;
    String P13; 
    long P13_f;
    String P14; 
    long P14_f;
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
    String P411; 
    String P412;
    long P411_f;
    long P412_f;                
    String P42; 
    long P42_f;
    String P421; 
    String P422;
    String P4221;
    String P423;
    String P4231;
    long P421_f;  
    long P422_f;
    long P4221_f;  
    String P4222;
    long P4222_f;  
    long P423_f;
    long P4231_f;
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
     * The poz fields hold nr_evid cut by position and stay null unless aggregation's split
     * condition held for the current declaration.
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
     * These flags keep the read status of nr_evid and scadenta from checkTag so aggregation can
     * test it later.
     */
    boolean nr_evid_ok;
    boolean scadenta_ok;
    /**
     * data_s_f is the parsed Data_S, and data_s keeps its text for messages and presence tests.
     */
    Date data_s_f;
    String data_s;
    /**
     * luna_i and an_i are the declared start month and year that the Data_M and Data_I dates are
     * checked against.
     */
    String luna_i;
    long luna_i_f;
    String an_i;
    long an_i_f;
    /**
     * trim_micro_f selects a starting month: 1, 4, 7 or 10 for 1 to 4.
     */
    String trim_micro;
    long trim_micro_f;
    String primul_an_modif;
    long primul_an_modif_f;
    String ultimul_an_modif;
    long ultimul_an_modif_f;
    
    /**
     * Each date attribute has a parsed Date, ending in _f, and a text field. Rules test the text
     * for presence and the Date for comparisons.
     */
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
     * data_m_ok saves Data_M's parse status because _attributeOK is overwritten by later reads.
     */
    boolean data_m_ok;
    
    String P431;
    String P432;
    String P51;
    String P52;
    String P53;
    long P431_f;
    long P432_f;
    long P51_f;
    long P52_f;
    long P53_f;    
    
    /**
     * d_grup_f of 1 changes how R88, R105 and R110/R111 are applied and adds the d_grup check
     * under R19.
     */
    String d_grup;
    long d_grup_f;      
    
    { 
        // These flags are false from construction. checkTag sets them when scadenta and nr_evid
        // are read, and initialization leaves them untouched.
        nr_evid_ok = false; 
        scadenta_ok = false;
    } 
}
