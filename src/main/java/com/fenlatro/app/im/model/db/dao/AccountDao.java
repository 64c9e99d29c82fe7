/*
 * greenDAO mapping between Account objects and ACCOUNT rows. AbstractDao calls bindValues to write
 * an entity on insert or update, and readEntity to build one from a query cursor. It uses
 * updateKeyAfterInsert, getKey and hasKey to track each entity by its _id. Properties,
 * createTable, texts, bindValues and readEntity must agree on the column order, so a new column
 * goes at the same position in each.
 */
package com.fenlatro.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlatro.app.lg4e.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the ACCOUNT table: _id, then the values of texts() in order, then CREATE_TIME
 * and CURRENT.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Each Property's ordinal is its 0-based column position, one less than its bind index:
     * LoginUser, ordinal 1, binds at 2 and is read from offset + 1.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginUser = new Property(1, String.class, "loginUser", false, "LOGIN_USER");
        public final static Property AccessToken = new Property(2, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property InnerAccount = new Property(3, String.class, "innerAccount", false, "INNER_ACCOUNT");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Ico = new Property(6, String.class, "ico", false, "ICO");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Province = new Property(9, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property County = new Property(11, String.class, "county", false, "COUNTY");
        public final static Property Town = new Property(12, String.class, "town", false, "TOWN");
        public final static Property Province_code = new Property(13, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City_code = new Property(14, String.class, "city_code", false, "CITY_CODE");
        public final static Property County_code = new Property(15, String.class, "county_code", false, "COUNTY_CODE");
        public final static Property Town_code = new Property(16, String.class, "town_code", false, "TOWN_CODE");
        public final static Property Address = new Property(17, String.class, "address", false, "ADDRESS");
        public final static Property CreateTime = new Property(18, Long.class, "createTime", false, "CREATE_TIME");
        /**
         * NetworkManager.init takes the first row whose CURRENT equals 1 as the signed-in account.
         */
        public final static Property Current = new Property(19, int.class, "current", false, "CURRENT");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this is a plain CREATE TABLE, which fails if the table already
        // exists; DatabaseManager passes false from onCreate, where the file is new. SQLite picks
        // the _id when none is bound.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ACCOUNT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"LOGIN_USER\" TEXT,\"ACCESS_TOKEN\" TEXT,\"INNER_ACCOUNT\" TEXT,\"ACCOUNT\" TEXT,\"NICK_NAME\" TEXT,"
                + "\"ICO\" TEXT,\"GENDER\" TEXT,\"BIRTHDAY\" TEXT,\"PROVINCE\" TEXT,\"CITY\" TEXT,\"COUNTY\" TEXT,"
                + "\"TOWN\" TEXT,\"PROVINCE_CODE\" TEXT,\"CITY_CODE\" TEXT,\"COUNTY_CODE\" TEXT,\"TOWN_CODE\" TEXT,"
                + "\"ADDRESS\" TEXT,\"CREATE_TIME\" INTEGER,\"CURRENT\" INTEGER NOT NULL)");
    }

    /**
     * The array's order is the order of columns 2 to 18 and of the indexes 0 to 16 that readEntity
     * assigns back, so the two lists must stay in step.
     */
    private static String[] texts(Account a) {
        return new String[]{a.loginUser, a.accessToken, a.innerAccount, a.account, a.nickName, a.ico, a.gender,
                a.birthday, a.province, a.city, a.county, a.town, a.province_code, a.city_code, a.county_code,
                a.town_code, a.address};
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Account entity) {
        // A prepared statement can be reused, so clearing first makes every field skipped below go
        // in as NULL instead of keeping an earlier entity's value.
        stmt.clearBindings();
        // With a null id, _id stays NULL and SQLite assigns the next key on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Text index i binds at i + 2 because SQLite binds from 1 and _id takes 1;
                // address, at index 16, binds at 18.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        if (entity.createTime != null) {
            stmt.bindLong(19, entity.createTime);
        }
        // CURRENT is NOT NULL, so it is bound every time.
        stmt.bindLong(20, entity.current);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Account readEntity(Cursor cursor, int offset) {
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Account a, int offset) {
        // Reads start at offset because the cursor may hold other columns before this entity's.
        // The column at offset + i + 1 fills t[i]; for example, LOGIN_USER at offset + 1 goes into
        // t[0].
        a.id = readKey(cursor, offset);
        String[] t = new String[17];
        for (int i = 0; i < t.length; i++) {
            t[i] = cursor.isNull(offset + i + 1) ? null : cursor.getString(offset + i + 1);
        }
        a.loginUser = t[0];
        a.accessToken = t[1];
        a.innerAccount = t[2];
        a.account = t[3];
        a.nickName = t[4];
        a.ico = t[5];
        a.gender = t[6];
        a.birthday = t[7];
        a.province = t[8];
        a.city = t[9];
        a.county = t[10];
        a.town = t[11];
        a.province_code = t[12];
        a.city_code = t[13];
        a.county_code = t[14];
        a.town_code = t[15];
        a.address = t[16];
        // CREATE_TIME at offset + 18 keeps NULL as null; CURRENT at offset + 19 is read directly,
        // since the schema forbids NULL there.
        a.createTime = cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18);
        a.current = cursor.getInt(offset + 19);
    }

    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so later updates and deletes
        // find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(Account entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    protected boolean hasKey(Account entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
