/*
 * Maps Linha objects to rows of the ALVORADA SQLite table through greenDAO's AbstractDao, keyed by
 * the text COD column. createTable and dropTable manage the schema. bindValues writes an entity's
 * fields into a prepared statement at positions 1 to 19, and the two readEntity overloads read
 * them back from a cursor at offset to offset+18. The column order in the CREATE statement, the
 * Properties ordinals, the bind indices and the cursor offsets must therefore stay in step. Dates
 * are stored as epoch milliseconds in INTEGER columns and the Boolean favorito as 0 or 1, with SQL
 * NULL standing for a null field in both directions.
 */
package com.pritedor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ALVORADA".
*/
public class alvoradaDao extends AbstractDao<Linha, String> {

    /**
     * The same table name is also written out literally inside the createTable and dropTable SQL
     * strings, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ALVORADA";

    /**
     * Properties of entity linha.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, equal to the cursor offset read in
         * readEntity and one less than the bind index used in bindValues. Only Cod passes true for
         * the primary-key flag.
         */
        public final static Property Cod = new Property(0, String.class, "cod", true, "COD");
        public final static Property P1_nome = new Property(1, String.class, "p1_nome", false, "P1_NOME");
        public final static Property P2_nome = new Property(2, String.class, "p2_nome", false, "P2_NOME");
        public final static Property P1_horarios_uteis = new Property(3, String.class, "p1_horarios_uteis", false, "P1_HORARIOS_UTEIS");
        public final static Property P2_horarios_uteis = new Property(4, String.class, "p2_horarios_uteis", false, "P2_HORARIOS_UTEIS");
        public final static Property P1_horarios_sabados = new Property(5, String.class, "p1_horarios_sabados", false, "P1_HORARIOS_SABADOS");
        public final static Property P2_horarios_sabados = new Property(6, String.class, "p2_horarios_sabados", false, "P2_HORARIOS_SABADOS");
        public final static Property P1_horarios_domingos = new Property(7, String.class, "p1_horarios_domingos", false, "P1_HORARIOS_DOMINGOS");
        public final static Property P2_horarios_domingos = new Property(8, String.class, "p2_horarios_domingos", false, "P2_HORARIOS_DOMINGOS");
        public final static Property P1_horarios_atipicos = new Property(9, String.class, "p1_horarios_atipicos", false, "P1_HORARIOS_ATIPICOS");
        public final static Property P2_horarios_atipicos = new Property(10, String.class, "p2_horarios_atipicos", false, "P2_HORARIOS_ATIPICOS");
        public final static Property P1_itinerario = new Property(11, String.class, "p1_itinerario", false, "P1_ITINERARIO");
        public final static Property P2_itinerario = new Property(12, String.class, "p2_itinerario", false, "P2_ITINERARIO");
        public final static Property Observacoes = new Property(13, String.class, "observacoes", false, "OBSERVACOES");
        /**
         * The four Date properties map to INTEGER columns that hold the value of Date.getTime(),
         * so queries built on them compare millisecond counts.
         */
        public final static Property Data_uteis = new Property(14, java.util.Date.class, "data_uteis", false, "DATA_UTEIS");
        public final static Property Data_sabados = new Property(15, java.util.Date.class, "data_sabados", false, "DATA_SABADOS");
        public final static Property Data_domingos = new Property(16, java.util.Date.class, "data_domingos", false, "DATA_DOMINGOS");
        public final static Property Data_atipicos = new Property(17, java.util.Date.class, "data_atipicos", false, "DATA_ATIPICOS");
        /**
         * Favorito is a Boolean in Java but an INTEGER column in SQL, written as 1 or 0 and read
         * back as nonzero or zero.
         */
        public final static Property Favorito = new Property(18, Boolean.class, "favorito", false, "FAVORITO");
    }


    /**
     * Builds a DAO with no session, so it is not linked to a DaoSession.
     */
    public alvoradaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao so this DAO belongs to that DaoSession.
     */
    public alvoradaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'ALVORADA' (...),
        // so calling it when the table already exists does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COD, P1_NOME and P2_NOME are NOT NULL, which matches bindValues binding those three
        // unconditionally and every other column only when non-null.
        db.execSQL("CREATE TABLE " + constraint + "'ALVORADA' (" +
                "'COD' TEXT PRIMARY KEY NOT NULL ," + // 0: cod
                "'P1_NOME' TEXT NOT NULL ," + // 1: p1_nome
                "'P2_NOME' TEXT NOT NULL ," + // 2: p2_nome
                "'P1_HORARIOS_UTEIS' TEXT," + // 3: p1_horarios_uteis
                "'P2_HORARIOS_UTEIS' TEXT," + // 4: p2_horarios_uteis
                "'P1_HORARIOS_SABADOS' TEXT," + // 5: p1_horarios_sabados
                "'P2_HORARIOS_SABADOS' TEXT," + // 6: p2_horarios_sabados
                "'P1_HORARIOS_DOMINGOS' TEXT," + // 7: p1_horarios_domingos
                "'P2_HORARIOS_DOMINGOS' TEXT," + // 8: p2_horarios_domingos
                "'P1_HORARIOS_ATIPICOS' TEXT," + // 9: p1_horarios_atipicos
                "'P2_HORARIOS_ATIPICOS' TEXT," + // 10: p2_horarios_atipicos
                "'P1_ITINERARIO' TEXT," + // 11: p1_itinerario
                "'P2_ITINERARIO' TEXT," + // 12: p2_itinerario
                "'OBSERVACOES' TEXT," + // 13: observacoes
                "'DATA_UTEIS' INTEGER," + // 14: data_uteis
                "'DATA_SABADOS' INTEGER," + // 15: data_sabados
                "'DATA_DOMINGOS' INTEGER," + // 16: data_domingos
                "'DATA_ATIPICOS' INTEGER," + // 17: data_atipicos
                "'FAVORITO' INTEGER);"); // 18: favorito
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL fails with an SQLException, so pass true
        // when the table may be absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALVORADA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Linha entity) {
        // The statement can be reused for several entities, so bindings are cleared first. A null
        // field that is skipped below then goes in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so column ordinal 0 (COD) is index 1. Android's bindString
        // rejects a null value with IllegalArgumentException, so cod, p1_nome and p2_nome must be
        // set before insert or update.
        stmt.bindString(1, entity.getCod());
        stmt.bindString(2, entity.getP1_nome());
        stmt.bindString(3, entity.getP2_nome());
 
        // From here on each nullable field is bound only when non-null; otherwise its slot stays
        // cleared and the column receives NULL.
        String p1_horarios_uteis = entity.getP1_horarios_uteis();
        if (p1_horarios_uteis != null) {
            stmt.bindString(4, p1_horarios_uteis);
        }
 
        String p2_horarios_uteis = entity.getP2_horarios_uteis();
        if (p2_horarios_uteis != null) {
            stmt.bindString(5, p2_horarios_uteis);
        }
 
        String p1_horarios_sabados = entity.getP1_horarios_sabados();
        if (p1_horarios_sabados != null) {
            stmt.bindString(6, p1_horarios_sabados);
        }
 
        String p2_horarios_sabados = entity.getP2_horarios_sabados();
        if (p2_horarios_sabados != null) {
            stmt.bindString(7, p2_horarios_sabados);
        }
 
        String p1_horarios_domingos = entity.getP1_horarios_domingos();
        if (p1_horarios_domingos != null) {
            stmt.bindString(8, p1_horarios_domingos);
        }
 
        String p2_horarios_domingos = entity.getP2_horarios_domingos();
        if (p2_horarios_domingos != null) {
            stmt.bindString(9, p2_horarios_domingos);
        }
 
        String p1_horarios_atipicos = entity.getP1_horarios_atipicos();
        if (p1_horarios_atipicos != null) {
            stmt.bindString(10, p1_horarios_atipicos);
        }
 
        String p2_horarios_atipicos = entity.getP2_horarios_atipicos();
        if (p2_horarios_atipicos != null) {
            stmt.bindString(11, p2_horarios_atipicos);
        }
 
        String p1_itinerario = entity.getP1_itinerario();
        if (p1_itinerario != null) {
            stmt.bindString(12, p1_itinerario);
        }
 
        String p2_itinerario = entity.getP2_itinerario();
        if (p2_itinerario != null) {
            stmt.bindString(13, p2_itinerario);
        }
 
        String observacoes = entity.getObservacoes();
        if (observacoes != null) {
            stmt.bindString(14, observacoes);
        }
 
        // Date values are stored as getTime() milliseconds, so a Date 1000 ms past the epoch is
        // written as 1000 into DATA_UTEIS.
        java.util.Date data_uteis = entity.getData_uteis();
        if (data_uteis != null) {
            stmt.bindLong(15, data_uteis.getTime());
        }
 
        java.util.Date data_sabados = entity.getData_sabados();
        if (data_sabados != null) {
            stmt.bindLong(16, data_sabados.getTime());
        }
 
        java.util.Date data_domingos = entity.getData_domingos();
        if (data_domingos != null) {
            stmt.bindLong(17, data_domingos.getTime());
        }
 
        java.util.Date data_atipicos = entity.getData_atipicos();
        if (data_atipicos != null) {
            stmt.bindLong(18, data_atipicos.getTime());
        }
 
        Boolean favorito = entity.getFavorito();
        if (favorito != null) {
            // The Boolean is unboxed to 1L for true and 0L for false, while a null favorito leaves
            // FAVORITO as NULL.
            stmt.bindLong(19, favorito ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, and offset lets the slice
        // start later in a wider or joined cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Linha readEntity(Cursor cursor, int offset) {
        // Columns are read in createTable order from offset+0 to offset+18. The three NOT NULL
        // text columns are read without a null check. The others test isNull first, because
        // getLong or getShort on NULL returns 0, which would otherwise turn a missing date into
        // the epoch and a missing favorito into false. For favorito, any nonzero stored value,
        // such as 2, reads as true.
        Linha entity = new Linha(
            cursor.getString(offset + 0), // cod
            cursor.getString(offset + 1), // p1_nome
            cursor.getString(offset + 2), // p2_nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // p1_horarios_uteis
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // p2_horarios_uteis
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // p1_horarios_sabados
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // p2_horarios_sabados
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // p1_horarios_domingos
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // p2_horarios_domingos
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // p1_horarios_atipicos
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // p2_horarios_atipicos
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // p1_itinerario
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // p2_itinerario
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // observacoes
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // data_uteis
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // data_sabados
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // data_domingos
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // data_atipicos
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0 // favorito
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Linha entity, int offset) {
        // Refills an existing Linha in place with the same column order and null handling as the
        // constructor-based overload, so the caller's instance is reused and every field is
        // overwritten, including ones that become null.
        entity.setCod(cursor.getString(offset + 0));
        entity.setP1_nome(cursor.getString(offset + 1));
        entity.setP2_nome(cursor.getString(offset + 2));
        entity.setP1_horarios_uteis(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setP2_horarios_uteis(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setP1_horarios_sabados(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setP2_horarios_sabados(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setP1_horarios_domingos(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setP2_horarios_domingos(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setP1_horarios_atipicos(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setP2_horarios_atipicos(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setP1_itinerario(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setP2_itinerario(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setObservacoes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setData_uteis(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setData_sabados(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setData_domingos(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setData_atipicos(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        // Here too a NULL FAVORITO sets null rather than false, and any nonzero short sets true.
        entity.setFavorito(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Linha entity, long rowId) {
        // The key is the COD value the entity already carries, not the SQLite rowid, so rowId is
        // ignored and the entity is not changed after insert.
        return entity.getCod();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Linha entity) {
        // A null entity yields a null key instead of throwing; otherwise the key is whatever
        // getCod returns.
        if(entity != null) {
            return entity.getCod();
        } else {
            return null;
        }
     }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
