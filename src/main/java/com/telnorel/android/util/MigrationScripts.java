/*
 * Holds the SQL for creating and seeding the config table and for upgrading the passenger, dingdan
 * and airline tables between app versions. Each entry is keyed by a string of the form
 * "<from>to<to>". The map is filled once by the static initializer when the class loads. Longer
 * upgrade chains are built by concatenating values of shorter entries already put, so the order of
 * the put calls matters. Each value is a single string holding several semicolon-terminated
 * statements.
 */
package com.telnorel.android.util;

import java.util.HashMap;
import java.util.Map;

public final class MigrationScripts
{
  /**
   * Public and mutable, so any code can read or replace entries. Keys are matched as exact
   * strings, so "1.2" and "1.20" are different keys, and get returns null for a pair that was
   * never put.
   */
  public static Map<String, String> scripts = new HashMap<String, String>();
  static
  {
    // Seeds version as '1.01', the version every "1.01to…" key starts from. The id is fixed at 1,
    // so running this on a table that already holds that row fails the primary key.
    scripts.put("config", "insert into config(id, version, updateTime) values(1, '1.01', '');");
    // IF NOT EXISTS lets this run again on an existing database without error.
    scripts.put("config_create", "CREATE TABLE IF NOT EXISTS config(version text,updateTime text,id integer PRIMARY KEY AUTOINCREMENT);");

    scripts.put("1.01to1.02",    "ALTER TABLE passenger ADD COLUMN createTime text;");
    // Reads "1.01to1.02" back out of the map, so that entry must be put first. Otherwise get
    // returns null, and string concatenation inserts the literal text null into the SQL.
    scripts.put("1.01to1.03",    scripts.get("1.01to1.02")
                               + "ALTER TABLE dingdan ADD COLUMN createTime text;");
    scripts.put("1.02to1.03",    "ALTER TABLE dingdan ADD COLUMN createTime text;");

    scripts.put("1.03to1.03" ,   "ALTER TABLE dingdan ADD COLUMN createTime text;");

    // Composed chains accumulate statement by statement: this one holds 1 + 1 + 5 = 7 statements.
    // The 1.01to1.06 chain adds three passenger columns for 10, and 1.01to1.10 adds one UPDATE for
    // 11.
    scripts.put("1.01to1.04",    scripts.get("1.01to1.02")
                               + scripts.get("1.02to1.03")
                               + "ALTER TABLE dingdan ADD COLUMN price text;"
                               + "ALTER TABLE dingdan ADD COLUMN pnr text;"
                               + "ALTER TABLE dingdan ADD COLUMN description text;"
                               + "ALTER TABLE dingdan ADD COLUMN data text;"
                               + "ALTER TABLE passenger ADD COLUMN phone text;");
    scripts.put("1.02to1.04",   scripts.get("1.02to1.03")
                               + "ALTER TABLE dingdan ADD COLUMN price text;"
                               + "ALTER TABLE dingdan ADD COLUMN pnr text;"
                               + "ALTER TABLE dingdan ADD COLUMN description text;"
                               + "ALTER TABLE dingdan ADD COLUMN data text;"
                               + "ALTER TABLE passenger ADD COLUMN phone text;");
    // The step entries spell out their statement text instead of reading one another, so changing
    // a step means changing every key that repeats it.
    scripts.put("1.03to1.04",   "ALTER TABLE dingdan ADD COLUMN price text;"
                               + "ALTER TABLE dingdan ADD COLUMN pnr text;"
                               + "ALTER TABLE dingdan ADD COLUMN description text;"
                               + "ALTER TABLE dingdan ADD COLUMN data text;"
                               + "ALTER TABLE passenger ADD COLUMN phone text;");

    scripts.put("1.04to1.04" ,   "ALTER TABLE dingdan ADD COLUMN price text;"
                               + "ALTER TABLE dingdan ADD COLUMN pnr text;"
                               + "ALTER TABLE dingdan ADD COLUMN description text;"
                               + "ALTER TABLE dingdan ADD COLUMN data text;"
                               + "ALTER TABLE passenger ADD COLUMN phone text;");

    // Reuses the 1.03to1.04 step value for its five columns. The 1.01to1.10 chain below likewise
    // reuses 1.04to1.06 for the same three passenger columns added here.
    scripts.put("1.01to1.06",    scripts.get("1.01to1.02")
                               + scripts.get("1.02to1.03")
                               + scripts.get("1.03to1.04")
                               + "ALTER TABLE passenger ADD COLUMN sex text;"
                               + "ALTER TABLE passenger ADD COLUMN lastName text;"
                               + "ALTER TABLE passenger ADD COLUMN firstName text;");
    scripts.put("1.04to1.06",   "ALTER TABLE passenger ADD COLUMN sex text;"
                               + "ALTER TABLE passenger ADD COLUMN lastName text;"
                               + "ALTER TABLE passenger ADD COLUMN firstName text;");
    scripts.put("1.05to1.06",   "ALTER TABLE passenger ADD COLUMN sex text;"
                               + "ALTER TABLE passenger ADD COLUMN lastName text;"
                               + "ALTER TABLE passenger ADD COLUMN firstName text;");

    scripts.put("1.01to1.10",    scripts.get("1.01to1.02")
                               + scripts.get("1.02to1.03")
                               + scripts.get("1.03to1.04")
                               + scripts.get("1.04to1.06")
                               + "UPDATE airline SET name='首都航空' WHERE code='JD';");
    scripts.put("1.06to1.10",   "UPDATE airline SET name='首都航空' WHERE code='JD';");

    // Appends the same UPDATE already contained in 1.01to1.10, so this chain holds it twice, 12
    // statements in all. The second run sets the same name and changes nothing further.
    scripts.put("1.01to1.11",    scripts.get("1.01to1.10")
                               + "UPDATE airline SET name='首都航空' WHERE code='JD';");                                  //首都航空名称修改
    scripts.put("1.10to1.11",   "UPDATE airline SET name='首都航空' WHERE code='JD';");

    // Versions 1.12 through 1.3 add no statements, so their chains copy the 1.01to1.11 value
    // unchanged. Each still needs its own key because lookup is exact.
    scripts.put("1.01to1.12",   scripts.get("1.01to1.11"));
    scripts.put("1.01to1.13",   scripts.get("1.01to1.11"));
    scripts.put("1.01to1.14",   scripts.get("1.01to1.11"));
    scripts.put("1.01to1.15",   scripts.get("1.01to1.11"));
    scripts.put("1.01to1.16",   scripts.get("1.01to1.11"));
    scripts.put("1.01to1.17",   scripts.get("1.01to1.11"));
    scripts.put("1.01to1.2",    scripts.get("1.01to1.11"));
    scripts.put("1.01to1.3",    scripts.get("1.01to1.11"));
    // Adds six statements to the 12 of 1.01to1.11, for 18: four airline renames, a flag column on
    // dingdan and one new airline row. Because of the ALTER, a second run on a dingdan table that
    // already has flag fails with a duplicate-column error.
    scripts.put("1.01to1.31",    scripts.get("1.01to1.11")
                               + "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"         //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    // The step keys for 1.13 through 1.3 carry exactly the six statements of this step, with no
    // earlier chain in front.
    scripts.put("1.13to1.31",  "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"         //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    scripts.put("1.14to1.31",  "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"         //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    scripts.put("1.15to1.31",  "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"         //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    scripts.put("1.16to1.31",  "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"         //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    scripts.put("1.17to1.31",  "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"         //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    scripts.put("1.2to1.31",   "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"          //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空
    scripts.put("1.3to1.31",   "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"          //昆明航空名称
                               + "ALTER TABLE dingdan ADD COLUMN flag text;"
                               + "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"         //天津航空名称
                               + "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"        //大新华航空名称
                               + "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"        //华信航空名称
                               + "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");    //河北航空

    // 1.32 adds nothing, so its chain equals 1.01to1.31. It must be put before 1.01to1.40, which
    // reads it.
    scripts.put("1.01to1.32",   scripts.get("1.01to1.31"));

    // Adds a DELETE of dingdan rows whose type is '2', for 19 statements. Unlike the ALTERs, it
    // can run twice without error, removing whatever rows match at that moment.
    scripts.put("1.01to1.40",    scripts.get("1.01to1.32")
                               + "DELETE FROM dingdan WHERE type='2';");

    // These step keys hold only the DELETE. The 1.31 statements are only in the separate "…to1.31"
    // keys, and no key here combines both steps for these start versions.
    scripts.put("1.13to1.40",   "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.14to1.40",   "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.15to1.40",   "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.16to1.40",   "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.17to1.40",   "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.2to1.40",    "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.3to1.40",    "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.31to1.40",   "DELETE FROM dingdan WHERE type='2';");
    scripts.put("1.32to1.40",   "DELETE FROM dingdan WHERE type='2';");

    // 1.41 through 1.43 add nothing, so their chains copy 1.01to1.40 unchanged.
    scripts.put("1.01to1.41",   scripts.get("1.01to1.40"));
    scripts.put("1.01to1.42",   scripts.get("1.01to1.40"));
    scripts.put("1.01to1.43",   scripts.get("1.01to1.40"));
  }
}
