/*
 * Stand-in for the host program's framework (package dec), which no registry serves: the base of
 * every ValidatorImpl. Its driver parses one document with the JDK's SAX parser and calls the
 * plug-in for each element; the attribute reads check what the plug-in asks of each attribute.
 * Only the members that the project's files and the runner call.
 */
package dec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import java.io.File;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DECValidatorRoot {

    /** One error, or warning, found in a document. */
    public static class Eroare {
        public final String cod, textScurt, text;
        public final boolean avertisment;

        Eroare(String cod, String textScurt, String text, boolean avertisment) {
            this.cod = cod;
            this.textScurt = textScurt;
            this.text = text;
            this.avertisment = avertisment;
        }

        public String toString() {
            return (avertisment ? "AVERTISMENT " : "EROARE ") + cod + ": "
                    + (textScurt == null || textScurt.isBlank() ? "" : textScurt + " - ") + text;
        }
    }

    public boolean _attributeOK;
    public Date _dateValue;
    public long _integerValue;
    public int _extractValuesFlag;
    public boolean _writeDB;

    private DECTag[] _tags;
    private final Set<Long> _precedenta = new HashSet<>();
    private String _namespace;
    private Object _params;
    private Attributes _atribute;
    private Set<String> _listaAtribute = new HashSet<>();
    private boolean _listaNoua;
    private List<Eroare> _erori = new ArrayList<>();

    public abstract void initializareDocument();

    public abstract void finalizareDocument(Info info);

    public abstract int validareStartTag(int id);

    public abstract int validareEndTag(int id);

    protected abstract DECDbAccessRoot getDbAccess();

    public abstract void endDeclaratie(int v);

    protected void init(DECTag[] tags, long[] precedence, String namespace) {
        _tags = tags;
        for (long p : precedence) {
            _precedenta.add(p);
        }
        _namespace = namespace;
    }

    /** Entry of the precedence table: the element may be the root. */
    public static long start(int id) {
        return endStart(-1, id);
    }

    /** Entry of the precedence table: element b may start right after element a ends. */
    public static long endStart(int a, int b) {
        return ((long) (a + 1) << 32) | b;
    }

    /** The parameters object that the runner hands in. */
    public void setParams(Object params) {
        _params = params;
    }

    public Object getParams() {
        return _params;
    }

    /** Stops the parse: the root was rejected, or extraction is done. */
    private static class Oprire extends SAXException {
    }

    /** The driver's side of one document: the SAX events turned into the plug-in's calls. */
    private class Parcurgere extends DefaultHandler {
        boolean pornit;
        boolean oprit;
        int ultimulInchis = -1;
        final Deque<Integer> deschise = new ArrayDeque<>();
        final Map<Integer, Integer> aparitii = new HashMap<>();

        public void startElement(String uri, String local, String qName, Attributes atr) throws SAXException {
            if (!pornit) {
                if (!_namespace.equals(uri)) {
                    addError(1, "namespace", "document respins", fillParams("Elementul radacina @0@ nu este in "
                            + "namespace-ul @1@ (ci in '@2@')", new Object[]{qName, _namespace, uri}));
                    throw new Oprire();
                }
                pornit = true;
                if (_writeDB) {
                    getDbAccess();
                }
                initializareDocument();
            }
            DECTag tag = null;
            for (DECTag t : _tags) {
                if (t._name.equals(local)) {
                    tag = t;
                }
            }
            if (tag == null) {
                addError(1, "element", "element necunoscut", qName);
                deschise.push(-1);
                ultimulInchis = -1;
                return;
            }
            // The table knows no element that starts as the first child of another.
            final int id = tag._id;
            long cheie = deschise.isEmpty() && ultimulInchis < 0 ? start(id) : endStart(ultimulInchis, id);
            if (ultimulInchis < 0 && !deschise.isEmpty() || !_precedenta.contains(cheie)) {
                addError(1, "precedenta", "element nepermis in aceasta pozitie", qName);
            }
            aparitii.merge(id, 1, Integer::sum);
            deschise.push(id);
            ultimulInchis = -1;
            _atribute = atr;
            ruleaza(() -> validareStartTag(id), qName);
            if (_extractValuesFlag == 2) {
                oprit = true;
                throw new Oprire();
            }
        }

        public void endElement(String uri, String local, String qName) {
            int id = deschise.pop();
            if (id >= 0) {
                ruleaza(() -> validareEndTag(id), qName);
            }
            ultimulInchis = id;
        }

        /** An exception thrown by the plug-in is recorded as an error, and the document goes on. */
        private void ruleaza(Runnable apel, String element) {
            try {
                apel.run();
            } catch (RuntimeException e) {
                addError(1, "exceptie", "eroare la validarea elementului " + element, e.toString());
            }
        }
    }

    /**
     * Validates one document and returns the errors and warnings found; Info gets the values that
     * finalizareDocument publishes.
     */
    public List<Eroare> validareDocument(File fisier, Info info) {
        _erori = new ArrayList<>();
        Parcurgere p = new Parcurgere();
        try {
            SAXParserFactory f = SAXParserFactory.newInstance();
            f.setNamespaceAware(true);
            f.newSAXParser().parse(fisier, p);
        } catch (Oprire e) {
            // the root was rejected, or extraction is done
        } catch (SAXException | IOException | ParserConfigurationException e) {
            addError(1, "XML", "document XML ilizibil", e.getMessage());
        }
        if (p.pornit) {
            for (DECTag t : _tags) {
                int n = p.aparitii.getOrDefault(t._id, 0);
                if (!p.oprit && (n < t._min || n > t._max)) {
                    addError(1, "aparitii", t._name, fillParams("Elementul apare de @0@ ori, permis @1@..@2@",
                            new Object[]{n, t._min, t._max}));
                }
            }
            finalizareDocument(info);
            if (_writeDB) {
                endDeclaratie((int) _erori.stream().filter(e -> !e.avertisment).count());
            }
        }
        return _erori;
    }

    public void addError(int tip, String cod, String textScurt, String text) {
        _erori.add(new Eroare(cod, textScurt, text, false));
    }

    /** A last argument of 0 records a warning. */
    public void addError(int tip, String cod, String textScurt, String text, int nivel) {
        _erori.add(new Eroare(cod, textScurt, text, nivel == 0));
    }

    private void eroareAtribut(String name, String text, Object[] p) {
        _attributeOK = false;
        addError(1, name, "atribut invalid", fillParams("Atributul @0@ " + text, p));
    }

    /**
     * Reads the named attribute of the current element and returns its text as written, or null.
     * len is the greatest length (0: any); type 1 is a whole number, 3 a date dd.MM.yyyy, 4 text;
     * mandatory 0 is optional, 1 required, 2 must be absent.
     */
    public String nextAttribute(String name, int len, int type, int mandatory) {
        _attributeOK = true;
        _integerValue = 0;
        _dateValue = null;
        _listaAtribute.add(name);
        String v = _atribute.getValue(name);
        if (v == null) {
            if (mandatory == 1) {
                eroareAtribut(name, "lipseste", new Object[]{name});
            }
            return null;
        }
        if (mandatory == 2) {
            eroareAtribut(name, "nu trebuie completat (@1@)", new Object[]{name, v});
        }
        if (len > 0 && v.length() > len) {
            eroareAtribut(name, "(@1@) are mai mult de @2@ caractere", new Object[]{name, v, len});
        }
        if (type == 1) {
            try {
                _integerValue = Long.parseLong(v);
            } catch (NumberFormatException e) {
                eroareAtribut(name, "(@1@) nu este un numar intreg", new Object[]{name, v});
            }
        } else if (type == 3) {
            SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
            f.setLenient(false);
            _dateValue = v.matches("\\d\\d\\.\\d\\d\\.\\d{4}") ? f.parse(v, new ParsePosition(0)) : null;
            if (_dateValue == null) {
                eroareAtribut(name, "(@1@) nu este o data in formatul zz.ll.aaaa", new Object[]{name, v});
            }
        }
        return v;
    }

    public String nextAttributeInInterval(long min, long max, String name, int len, int type, int mandatory) {
        String v = nextAttribute(name, len, type, mandatory);
        if (v != null && _attributeOK && (_integerValue < min || _integerValue > max)) {
            eroareAtribut(name, "(@1@) nu este in intervalul @2@..@3@", new Object[]{name, v, min, max});
        }
        return v;
    }

    public String nextAttributeInList(Collection<String> list, String name, int len, int type, int mandatory) {
        String v = nextAttribute(name, len, type, mandatory);
        if (v != null && _attributeOK && !list.contains(v)) {
            eroareAtribut(name, "(@1@) nu este in nomenclator", new Object[]{name, v});
        }
        return v;
    }

    /** A fiscal code of 2 to 10 digits whose last digit is its control digit. */
    public String nextAttributeAsCui(String name, int mandatory) {
        String v = nextAttribute(name, 10, 1, mandatory);
        if (v != null && _attributeOK && !esteCui(v)) {
            eroareAtribut(name, "(@1@) nu este un cod fiscal valid", new Object[]{name, v});
        }
        return v;
    }

    /** A fiscal code, or a 13-digit personal numeric code (CNP). */
    public String nextAttributeAsCif(String name, int mandatory) {
        String v = nextAttribute(name, 13, 1, mandatory);
        if (v != null && _attributeOK && !esteCui(v) && !esteCnp(v)) {
            eroareAtribut(name, "(@1@) nu este un cod fiscal sau un CNP valid", new Object[]{name, v});
        }
        return v;
    }

    /** The digits of cifre weighted by the last digits of cheie. */
    private static int suma(String cifre, String cheie) {
        int s = 0;
        int k = cheie.length() - cifre.length();
        for (int i = 0; i < cifre.length(); i++) {
            s += (cifre.charAt(i) - '0') * (cheie.charAt(k + i) - '0');
        }
        return s;
    }

    private static boolean esteCui(String v) {
        int n = v.length() - 1;
        return v.matches("\\d{2,10}") && suma(v.substring(0, n), "753217532") * 10 % 11 % 10 == v.charAt(n) - '0';
    }

    private static boolean esteCnp(String v) {
        if (!v.matches("\\d{13}")) {
            return false;
        }
        int c = suma(v.substring(0, 12), "279146358279") % 11;
        return (c == 10 ? 1 : c) == v.charAt(12) - '0';
    }

    /**
     * Starts the list of attribute names read for the current element: the list given, or a new
     * empty one when it is null.
     */
    @SuppressWarnings("unchecked")
    public void initializeAtribList(Object list) {
        _listaNoua = list == null;
        _listaAtribute = _listaNoua ? new HashSet<>() : (Set<String>) list;
    }

    /**
     * Reports every attribute of the current element that is not in the list, and returns the list
     * when initializeAtribList started it, else null.
     */
    public Object finalizeAttribCheck() {
        for (int i = 0; i < _atribute.getLength(); i++) {
            if (!_listaAtribute.contains(_atribute.getQName(i))) {
                addError(1, _atribute.getQName(i), "atribut necunoscut", _atribute.getQName(i));
            }
        }
        return _listaNoua ? _listaAtribute : null;
    }

    /** Puts p[i] in place of @i@. */
    public String fillParams(String text, Object[] p) {
        for (int i = 0; i < p.length; i++) {
            text = text.replace("@" + i + "@", String.valueOf(p[i]));
        }
        return text;
    }

    public String adjustString(String s) {
        return s == null ? "" : s;
    }

    /** The digit values of s, or null when s has a character that is not a digit. */
    public char[] getBinaryValues(String s) {
        char[] v = new char[s.length()];
        for (int i = 0; i < v.length; i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return null;
            }
            v[i] = (char) (s.charAt(i) - '0');
        }
        return v;
    }
}
