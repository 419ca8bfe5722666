/*
 * Maps Linha objects to rows of the SANREMO SQLite table through the greenDAO base class, which
 * calls the methods here when it saves, loads or updates entities. createTable and dropTable
 * manage the schema. bindValues writes an entity's 19 fields into a prepared statement, and the
 * two readEntity methods plus readKey turn a cursor row back into a Linha. The primary key is the
 * text column COD supplied by the entity, not a generated row id. The column order (COD at
 * position 0 through FAVORITO at 18) is repeated in Properties, in the CREATE TABLE text, in the
 * bind indexes and in the cursor offsets, so all four must change together.
 */
package com.pritedor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * Type arguments make Linha the entity class and String the key type, matching the TEXT primary
 * key COD.
 */
public class sanremoDao extends AbstractDao<Linha, String> {

    /**
     * The same table name is also written literally inside the SQL of createTable and dropTable,
     * so renaming it means editing all three places.
     */
    public static final String TABLENAME = "SANREMO";

    /**
     * Properties of entity Linha.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used as the cursor offset in
         * readEntity (bind index is ordinal + 1), and true here marks COD as the primary key;
         * every other property passes false.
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
         * The four Date properties are stored in INTEGER columns as milliseconds from
         * Date.getTime, and rebuilt with new Date(long) when read.
         */
        public final static Property Data_uteis = new Property(14, Date.class, "data_uteis", false, "DATA_UTEIS");
        public final static Property Data_sabados = new Property(15, Date.class, "data_sabados", false, "DATA_SABADOS");
        public final static Property Data_domingos = new Property(16, Date.class, "data_domingos", false, "DATA_DOMINGOS");
        public final static Property Data_atipicos = new Property(17, Date.class, "data_atipicos", false, "DATA_ATIPICOS");
        /**
         * Stored as INTEGER 1 or 0, with NULL kept distinct from false so the entity can hold
         * three states.
         */
        public final static Property Favorito = new Property(18, Boolean.class, "favorito", false, "FAVORITO");
    }


    /**
     * Builds the DAO without a session, so the base class has no DaoSession to work with.
     */
    public sanremoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Normal constructor when the DAO is created by a DaoSession, which passes itself to the base
     * class.
     */
    public sanremoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'SANREMO' (...",
        // so calling it twice is harmless; with false SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COD, P1_NOME and P2_NOME are NOT NULL; bindValues binds those three without a null
        // check, while every other column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SANREMO' (" +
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
        // For example ifExists false gives "DROP TABLE 'SANREMO'", which fails when the table is
        // absent, and true gives "DROP TABLE IF EXISTS 'SANREMO'", which does not.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SANREMO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Linha entity) {
        // Clearing first is required because the statement is reused, and nullable fields below
        // are skipped when null; without this a skipped slot would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        // SQLite bind indexes start at 1, so each column's ordinal plus one is used: COD (ordinal
        // 0) goes to slot 1. Android's bindString rejects null, so cod and both names must be set
        // before insert.
        stmt.bindString(1, entity.getCod());
        stmt.bindString(2, entity.getP1_nome());
        stmt.bindString(3, entity.getP2_nome());
    
        // Each nullable text column follows this pattern: a null field is simply not bound, and
        // after clearBindings that slot is written as NULL.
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
    
        // Dates are bound as epoch milliseconds; for example new Date(86400000L) binds 86400000
        // into slot 15.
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
            // The Boolean becomes 1 for true and 0 for false; readEntity turns any nonzero value
            // back into true.
            stmt.bindLong(19, favorito? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset lets the block start later in
        // a cursor that also holds other columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Linha readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, offset + 0 to offset + 18. isNull is checked
        // before reading numbers because getLong and getShort return 0 for NULL, which would
        // otherwise give Date(0) or false instead of null.
        Linha entity = new Linha( //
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
        // A fresh object is returned on each call; the overload below fills an existing instance
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Linha entity, int offset) {
        // Fills an existing Linha in place with the same column mapping as the constructor-based
        // readEntity, so the two must stay in step when columns change.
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
        // A NULL FAVORITO sets null rather than false, matching how bindValues leaves a null
        // Boolean unbound.
        entity.setFavorito(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Linha entity, long rowId) {
        // The SQLite rowId from the insert is ignored because the key is the text COD chosen by
        // the caller, so the entity's own cod is returned unchanged.
        return entity.getCod();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Linha entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCod();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded entities may be changed and written back
        // with an update.
        return true;
    }
    
}
