package draritec;

import dec.DECDbAccessRoot;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Writes one declaration as one row of its version's table (d101.sql), whose columns are named as
 * the attributes that checkTag reads: each column takes the text of the String field of the same
 * name, case aside.
 */
public abstract class DbAccessRoot extends DECDbAccessRoot {

    protected void insereaza(String tabel, Object declaratie) {
        try (Statement st = _conn.createStatement();
             ResultSet rs = st.executeQuery("select * from " + tabel + " where 1 = 0")) {
            ResultSetMetaData md = rs.getMetaData();
            String semne = "?" + ", ?".repeat(md.getColumnCount() - 1);
            try (PreparedStatement ps = _conn.prepareStatement("insert into " + tabel + " values (" + semne + ")")) {
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    ps.setString(i, valoare(declaratie, md.getColumnName(i)));
                }
                ps.executeUpdate();
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static String valoare(Object declaratie, String coloana) throws IllegalAccessException {
        for (Field f : declaratie.getClass().getDeclaredFields()) {
            if (f.getType() == String.class && f.getName().equalsIgnoreCase(coloana)) {
                f.setAccessible(true);
                return (String) f.get(declaratie);
            }
        }
        throw new IllegalStateException("coloana " + coloana + " nu are camp in " + declaratie.getClass().getName());
    }
}
