/*
 * Builds and fills the app's local SQLite database through Android's SQLiteOpenHelper. The helper
 * calls onCreate the first time the database file is opened, and onUpgrade when the version stored
 * in the file is below DATABASE_VERSION. onCreate makes five tables and then seeds the two
 * reference tables, families first and birds second, so each bird's family string already exists
 * as a BirdFamilies key when the bird row is written. Each seed method compiles one INSERT, opens
 * a transaction and rebinds the same statement for every row; bulkInsertBirds passes that shared
 * statement to insertBird once per bird. onUpgrade drops and rebuilds only the two reference
 * tables. The three list tables are created with IF NOT EXISTS, so they keep their rows across
 * upgrades.
 */
package com.belverel.australianbirdssounds;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * Callers reach the database through the inherited getReadableDatabase or getWritableDatabase. The
 * first such call, not the constructor, is what opens the file and triggers onCreate or onUpgrade
 * below.
 */
public class SqlLiteHelper extends SQLiteOpenHelper {

    /**
     * Schema version written into the database file. Raising it, for example from 20 to 21, makes
     * the next open run onUpgrade with oldVersion 20 and newVersion 21. A value lower than the one
     * already stored reaches SQLiteOpenHelper's default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 21;
    /**
     * File name inside the app's database directory. Every helper built with this name opens the
     * same file, so all of them share the tables created below.
     */
    private static final String DATABASE_NAME = "BirdsDB";

    /**
     * Only records the name, version and context. No file is opened or created here; that waits
     * until a database is first requested from the helper.
     */
    public SqlLiteHelper(Context context) {
        // The null argument selects the default cursor factory. The version passed here is
        // compared with the one stored in the file to choose between onCreate, onUpgrade or
        // neither.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs on a database file that has no tables yet, and again from onUpgrade after the two
     * reference tables are dropped. SQLiteOpenHelper wraps this call in its own transaction, so a
     * throw anywhere here rolls back the tables and rows made so far, and the next open tries
     * again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Lookup table of families. birdFamilyName is the string each Birds row stores in
        // birdFamily, so it must be unique; inserting a second family with the same name makes
        // execute throw a constraint exception. The square brackets are SQLite identifier quoting.
        // VARCHAR(100) only gives the column text affinity, because SQLite does not enforce the
        // length.
        String CREATE_BIRD_FAMILIES =
        "CREATE TABLE BirdFamilies (" +
        "  [birdFamilyName]           VARCHAR( 100 )" +
        "  PRIMARY KEY," +
        "  [birdFamilyScientificName] VARCHAR( 100 )" +
        " )";

        // One row per bird. Column order matters: the seed INSERT names no columns, so its four
        // parameters fill birdDataName, birdName, birdScientificName and birdFamily in exactly
        // this declared order. birdDataName is the unique key that the checklist and personal list
        // tables also hold. SQLite checks the REFERENCES clause only when foreign-key enforcement
        // is switched on for the connection.
        String CREATE_BIRDS =
        "CREATE TABLE Birds (" +
        "  [birdDataName]       VARCHAR( 100 )" +
        "  PRIMARY KEY," +
        "  [birdName]           VARCHAR( 100 )," +
        "  [birdScientificName] VARCHAR( 100 )," +
        "  [birdFamily]         VARCHAR( 100 )" +
        "  REFERENCES BirdFamilies ( birdFamilyName )" +
        " )";

        // Per-bird checked flag, keyed by the same birdDataName strings as Birds. IF NOT EXISTS
        // lets onUpgrade run onCreate again without failing on this table or clearing it. SQLite
        // has no separate boolean type, so the flag is stored as a number, and a row inserted with
        // only birdDataName gets 0. The table starts empty, because onCreate seeds nothing into
        // it.
        String CREATE_BIRDSCHECKLIST =
            "CREATE TABLE IF NOT EXISTS BirdsChecklist (" +
            "  birdDataName VARCHAR( 100 )" +
            "  PRIMARY KEY," +
            "  birdChecked  BOOLEAN         DEFAULT ( 0 )" +
            " )";

        // Named user lists. Declaring PersonalListRowID as INTEGER PRIMARY KEY makes it the SQLite
        // rowid. An insert that omits the column therefore gets a fresh id, for example 1 for the
        // first list in an empty table. It is also created with IF NOT EXISTS, so its rows survive
        // upgrades.
        String CREATE_PERSONALLIST =
                "CREATE TABLE IF NOT EXISTS PersonalList (" +
                "  PersonalListRowID INTEGER" +
                "  PRIMARY KEY," +
                "  ListName  VARCHAR ( 512 )"  +
                "  )";

        // Each row pairs a list id with a bird key. There is no primary key or unique constraint,
        // so the same pair can be stored more than once. Nothing in this schema ties ListRowID to
        // PersonalList or birdDataName to Birds, so keeping those values consistent is left to the
        // code that writes them.
        String CREATE_PERSONALLIST_ENTRIES =
                "CREATE TABLE IF NOT EXISTS PersonalListEntries (" +
                "  ListRowID INTEGER," +
                "  birdDataName  VARCHAR ( 100)"  +
                "  )";

        // All tables are created before the seeding calls, because those calls compile INSERT
        // statements against BirdFamilies and Birds, and compiling against a missing table throws.
        // These two CREATE statements have no IF NOT EXISTS, so they succeed only after the tables
        // are absent, which is why onUpgrade drops them first.
        db.execSQL(CREATE_BIRD_FAMILIES);
        db.execSQL(CREATE_BIRDS);
        // On a fresh file these IF NOT EXISTS statements simply create the tables. On the
        // onUpgrade path they find the existing tables and leave both their layout and their rows
        // untouched.
        db.execSQL(CREATE_BIRDSCHECKLIST);
        db.execSQL(CREATE_PERSONALLIST);
        db.execSQL(CREATE_PERSONALLIST_ENTRIES);

        // Families are seeded before birds so that each Birds.birdFamily value names a row that
        // already exists. That order matters if foreign-key enforcement is on.
        bulkInsertBirdFamilies(db);
        // Runs last because every bird row names a family written by the previous call. Both seed
        // calls run inside the helper's onCreate transaction, so a failure in either one undoes
        // the whole creation.
        bulkInsertBirds(db);
    }

    /**
     * Ignores oldVersion and newVersion: an upgrade of one step or of many rebuilds the reference
     * data the same way. Only BirdFamilies and Birds are dropped. Checked flags and personal lists
     * keep their rows, and they still match birds as long as the birdDataName values they hold
     * appear in the fresh seed data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from throwing when the table is absent. The drop is needed
        // because onCreate creates this table without IF NOT EXISTS and would otherwise fail on
        // it.
        db.execSQL("DROP TABLE IF EXISTS BirdFamilies");
        // Dropping Birds too means any rows changed or added in it since creation are discarded,
        // and the seed call in onCreate restores exactly the compiled-in list.
        db.execSQL("DROP TABLE IF EXISTS Birds");
        // Create tables again
        onCreate(db);
    }

    /**
     * Writes the fixed family rows with one compiled two-parameter INSERT: parameter 1 is the
     * common family name, which is the key, and parameter 2 is the scientific family name.
     * Compiling once and rebinding per row avoids parsing the SQL again for each family. The
     * caller must pass an open, writable database in which BirdFamilies exists and does not yet
     * contain these names, since a repeated name violates the primary key.
     */
    public void bulkInsertBirdFamilies(SQLiteDatabase database) {
        // With no column list, the two values go to birdFamilyName and then
        // birdFamilyScientificName, in declared order. The brackets around the table name are the
        // same identifier quoting used in the CREATE statement.
        String sql = "INSERT INTO [BirdFamilies]  VALUES (?,?);";
        // The compiled statement holds native database resources until close is called at the end
        // of this method. It is reused for every family row below.
        SQLiteStatement statement = database.compileStatement(sql);
        // Puts every family insert into one transaction, so SQLite commits them together instead
        // of once per row. When called from onCreate this transaction nests inside the helper's
        // own, and the rows are only committed when that outer transaction ends successfully.
        database.beginTransaction();
        // clearBindings resets both parameters to NULL before each row, so nothing from the
        // previous row can carry over if a bind is left out; here both are rebound every time.
        // Worked example: after this block the table holds the row (Anhingas, Anhingidae).
        statement.clearBindings();
        statement.bindString(1, "Anhingas");
        statement.bindString(2, "Anhingidae");
        statement.execute();

        // Every block repeats the same clear, bind and execute cycle. execute runs the INSERT once
        // with the current bindings and returns nothing. Row order in this method does not matter
        // to SQLite; only the distinctness of the first value does.
        statement.clearBindings();
        statement.bindString(1, "Australasian Babblers");
        statement.bindString(2, "Pomatostomidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Australasian Robins");
        statement.bindString(2, "Petroicidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Australian Mudnesters");
        statement.bindString(2, "Corcoracidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Australian Treecreepers");
        statement.bindString(2, "Climacteridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Australasian Wrens");
        statement.bindString(2, "Maluridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Bee-Eaters");
        statement.bindString(2, "Meropidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Birds of Paradise");
        statement.bindString(2, "Paradisaeidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Bowerbirds");
        statement.bindString(2, "Ptilonorhynchidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Bristlebirds");
        statement.bindString(2, "Dasyornithidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Bulbuls");
        statement.bindString(2, "Pycnonotidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Bustards");
        statement.bindString(2, "Otididae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Butcher Birds");
        statement.bindString(2, "Cracticidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Cisticolas and Allies");
        statement.bindString(2, "Cisticolidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Cranes");
        statement.bindString(2, "Gruidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Crows and Jays");
        statement.bindString(2, "Corvidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Cuckoo-shrikes");
        statement.bindString(2, "Campephagidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Cuckoos");
        statement.bindString(2, "Cuculidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Doves and Pigeons");
        statement.bindString(2, "Columbidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Drongos");
        statement.bindString(2, "Dicruridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Ducks, Geese and Swans");
        statement.bindString(2, "Anatidae");
        statement.execute();

        statement.clearBindings();
        // Emu is both a family key here and the family argument given to the emu bird row. The two
        // strings must match exactly for that bird's birdFamily to name this row.
        statement.bindString(1, "Emu");
        statement.bindString(2, "Dromaiidae ");
        statement.execute();

        statement.clearBindings();
        // Fantail is the family string that the grey_fantail and willie_wagtail rows pass later.
        // Renaming it here without changing those rows would leave them pointing at no family.
        statement.bindString(1, "Fantail");
        statement.bindString(2, "Rhipiduridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Falcons and Caracaras");
        statement.bindString(2, "Falconidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Flowerpeckers");
        statement.bindString(2, "Dicaeidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Frigatebirds");
        statement.bindString(2, "Fregatidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Frogmouths");
        statement.bindString(2, "Podargidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Grebes");
        statement.bindString(2, "Podicipedidae");
        statement.execute();

        statement.clearBindings();
        // The quail rows in bulkInsertBirds pass this family name character for character. Any
        // change to the string here has to be made there too.
        statement.bindString(1, "Grouse, Pheasants and Partidges");
        statement.bindString(2, "Phasianidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Gulls and Terns");
        statement.bindString(2, "Laridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Hawks, Eagles and Kites");
        statement.bindString(2, "Accipitridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Herons and Egrets");
        statement.bindString(2, "Ardeidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Honeyeaters");
        statement.bindString(2, "Meliphagidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Jacanas");
        statement.bindString(2, "Jacanidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Kingfishers");
        statement.bindString(2, "Alcedinidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Logrunners");
        statement.bindString(2, "Orthonychidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Lyrebirds");
        statement.bindString(2, "Menuridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Megapodes");
        statement.bindString(2, "Megapodiidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Monarchs");
        statement.bindString(2, "Monarchidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Nightjars");
        statement.bindString(2, "Caprimulgidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Old World Warblers");
        statement.bindString(2, "Sylviidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Owls");
        statement.bindString(2, "Strigidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Oystercatchers");
        statement.bindString(2, "Haematopodidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Pardalotes");
        statement.bindString(2, "Pardalotidae");
        statement.execute();

        statement.clearBindings();
        // Parrots is referenced by a long run of bird rows and again by the swift_parrot row
        // written last, after the Woodswallows block.
        statement.bindString(1, "Parrots");
        statement.bindString(2, "Psittacidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Pelicans");
        statement.bindString(2, "Pelecanidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Penguins");
        statement.bindString(2, "Spheniscidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Pittas");
        statement.bindString(2, "Pittidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Plovers");
        statement.bindString(2, "Charadriidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Quail-Thrushes");
        statement.bindString(2, "Cinclosomatidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Rails, Crakes and Allies");
        statement.bindString(2, "Rallidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Sparrows");
        statement.bindString(2, "Passeridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Starlings");
        statement.bindString(2, "Sturnidae");
        statement.execute();

        statement.clearBindings();
        // The grey_shrike_thrush row uses this family, while two shrikethrush rows later in
        // bulkInsertBirds use Whistlers instead. Each bird's family is simply the string passed
        // for it, not something derived from its name.
        statement.bindString(1, "Shrike-Thrushes and Allies");
        statement.bindString(2, "Colluricinclidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Stilts and Avocets");
        statement.bindString(2, "Recurvirostridae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Storks");
        statement.bindString(2, "Ciconiidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Sunbirds");
        statement.bindString(2, "Nectariniidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Swallows and Martins");
        statement.bindString(2, "Hirundinidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Swifts");
        statement.bindString(2, "Apodidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Thick-Knees");
        statement.bindString(2, "Burhinidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Thornbills and Gerygones");
        statement.bindString(2, "Acanthizidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Thrushes");
        statement.bindString(2, "Turdidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Tropicbirds");
        statement.bindString(2, "Phaethontidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Wagtails and Pipits");
        statement.bindString(2, "Motacillidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Waxbills, Finches and Allies");
        statement.bindString(2, "Estrildidae");
        statement.execute();

        statement.clearBindings();
        // This key ends with a space. The four wedgebill and whipbird rows in bulkInsertBirds pass
        // the same string with the same trailing space, so their family values match this key
        // exactly. Trimming one side only would break that match.
        statement.bindString(1, "Whipbirds, Wedgebills and Allies ");
        statement.bindString(2, "Eupetidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Whistlers");
        statement.bindString(2, "Pachycephalidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "White-Eyes");
        statement.bindString(2, "Zosteropidae");
        statement.execute();

        statement.clearBindings();
        statement.bindString(1, "Woodswallows");
        statement.bindString(2, "Artamidae");
        statement.execute();

        // Marks the transaction for commit. It comes after the last execute because no more
        // statements should run between this call and endTransaction.
        database.setTransactionSuccessful();
        // Ends the transaction. With the success mark set, the rows are committed, or are handed
        // on to the enclosing onCreate transaction when this one is nested.
        database.endTransaction();
        // Releases the compiled statement, which cannot be executed after this.
        statement.close();
    }

    /**
     * Writes the fixed bird rows through one compiled four-parameter INSERT, handing each row's
     * binding and execution to insertBird. Every family argument must equal a birdFamilyName
     * already written by bulkInsertBirdFamilies, and every birdDataName must be unique across the
     * whole method, or execute throws on the primary key. Rows do not need to be grouped by
     * family; the Parrots row at the end shows that position carries no meaning.
     */
    public void bulkInsertBirds(SQLiteDatabase db) {
        // The positional values map to birdDataName, birdName, birdScientificName and birdFamily
        // in the order Birds declares them. Reordering the CREATE TABLE columns would store each
        // value in a different column without any error.
        String sql = "INSERT INTO [Birds]  VALUES (?,?,?,?);";
        // Compiled once and shared by every insertBird call below. insertBird never closes it, so
        // it stays usable until the close at the end of this method.
        SQLiteStatement statement = db.compileStatement(sql);
        // One transaction for all bird rows, committed at once. When run from onCreate it nests in
        // the helper's transaction, just as the family inserts do.
        db.beginTransaction();

        // Traced through insertBird: parameter 1 gets australian_darter, 2 gets Australian Darter,
        // 3 gets Anhinga novaehollandiae and 4 gets Anhingas. The result is one Birds row whose
        // birdFamily equals the Anhingas key inserted earlier.
        insertBird(statement, "australian_darter", "Australian Darter", "Anhinga novaehollandiae", "Anhingas");

        // In most rows the data name is the common name in lower case, with spaces and hyphens
        // turned into underscores, as in chestnut_crowned_babbler here. Not every row follows that
        // pattern, so code needing a key has to read it from the table rather than build it from
        // the common name.
        insertBird(statement, "chestnut_crowned_babbler", "Chestnut-crowned Babbler", "Pomatostomus ruficeps", "Australasian Babblers");

        insertBird(statement, "white_browed_babbler", "White-browed Babbler", "Pomatostomus superciliosus", "Australasian Babblers");

        insertBird(statement, "eastern_yellow_robin", "Eastern Yellow Robin", " Eopsaltria australis", "Australasian Robins");

        insertBird(statement, "grey_headed_robin", "Grey-headed Robin", "Heteromyias albispecularis", "Australasian Robins");

        insertBird(statement, "hooded_robin", "Hooded Robin", "Melanodryas cucullata", "Australasian Robins");

        insertBird(statement, "northern_scrub_robin", "Northern Scrub Robin", "Drymodes superciliaris", "Australasian Robins");

        insertBird(statement, "pale_yellow_robin", "Pale-yellow Robin", "Tregellasia capito", "Australasian Robins");

        insertBird(statement, "pink_robin", "Pink Robin", "Petroica rodinogaster", "Australasian Robins");

        insertBird(statement, "red_capped_robin", "Red-capped Robin", "Petroica goodenovii", "Australasian Robins");

        insertBird(statement, "rose_robin", "Rose Robin", "Petroica rosea", "Australasian Robins");

        insertBird(statement, "southern_scrub_robin", "Southern Scrub Robin", "Drymodes brunneopygia", "Australasian Robins");

        insertBird(statement, "western_yellow_robin", "Western Yellow Robin", "Eopsaltria griseogularis", "Australasian Robins");

        insertBird(statement, "white_breasted_robin", "White-breasted Robin", "Eopsaltria georgiana", "Australasian Robins");

        insertBird(statement, "white_browed_robin", "White-browed Robin", "Poecilodryas superciliosa", "Australasian Robins");

        insertBird(statement, "white_faced_robin", "White-faced Robin", "Tregellasia leucops", "Australasian Robins");

        insertBird(statement, "scarlet_robin", "Scarlet Robin", "Petroica boodang", "Australasian Robins");

        // Apostlebird and the next row both name Australian Mudnesters. Many birds can share one
        // family key, while the family itself is stored once.
        insertBird(statement, "apostlebird", "Apostlebird", "Struthidea cinerea", "Australian Mudnesters");

        insertBird(statement, "white_winged_chough", "White-winged Chough", "Corcorax melanorhamphos", "Australian Mudnesters");

        insertBird(statement, "brown_treecreeper", "Brown Treecreeper", "Climacteris picumnus", "Australian Treecreepers");

        insertBird(statement, "red_browed_treecreeper", "Red-browed Treecreeper", "Climacteris erythrops", "Australian Treecreepers");

        insertBird(statement, "rufous_treecreeper", "Rufous Treecreeper", "Climacteris rufus", "Australian Treecreepers");

        insertBird(statement, "white_throated_treecreeper", "White-throated Treecreeper", "Cormobates leucophaea", "Australian Treecreepers");

        insertBird(statement, "blue_breasted_fairywren", "Blue-breasted Fairywren", "Malurus pulcherrimus", "Australasian Wrens");

        insertBird(statement, "lovely_fairywren", "Lovely Fairywren", "Malurus amabilis", "Australasian Wrens");

        insertBird(statement, "purple_crowned_fairywren", "Purple-crowned Fairywren", "Malurus coronatus", "Australasian Wrens");

        insertBird(statement, "red_backed_fairywren", "Red-backed Fairywren", "Malurus melanocephalus", "Australasian Wrens");

        insertBird(statement, "red_winged_fairywren", "Red-winged Fairywren", "Malurus elegans", "Australasian Wrens");

        // The data name rufous_crowned_emuwren does not follow the common name Rufous-crowned
        // Emu-wren underscore for hyphen, while the next row uses southern_emu_wren. This is one
        // case where a key cannot be derived from the name.
        insertBird(statement, "rufous_crowned_emuwren", "Rufous-crowned Emu-wren", "Stipiturus ruficeps", "Australasian Wrens");

        insertBird(statement, "southern_emu_wren", "Southern Emu-wren", "Stipiturus malachurus", "Australasian Wrens");

        insertBird(statement, "splendid_fairywren", "Splendid Fairywren", "Malurus splendens", "Australasian Wrens");

        insertBird(statement, "striated_grasswren", "Striated Grasswren", "Amytornis striatus", "Australasian Wrens");

        insertBird(statement, "superb_fairy_wren", "Superb Fairy Wren", "Malurus cyaneus", "Australasian Wrens");

        insertBird(statement, "variegated_fairywren", "Variegated Fairywren", "Malurus lamberti", "Australasian Wrens");

        insertBird(statement, "white_winged_fairywren", "White-winged Fairywren", "Malurus leucopterus", "Australasian Wrens");

        insertBird(statement, "rainbow_bee_eater", "Rainbow Bee-Eater", "Merops ornatus", "Bee-Eaters");

        insertBird(statement, "magnificent_riflebird", "Magnificent Riflebird", "Ptiloris magnificus", "Birds of Paradise");

        insertBird(statement, "paradise_riflebird", "Paradise Riflebird", "Ptiloris paradiseus", "Birds of Paradise");

        insertBird(statement, "trumpet_manucode", "Trumpet Manucode", "Manucodia keraudrenii", "Birds of Paradise");

        // Apostrophes are left out of data names: Victoria's Riflebird is stored under
        // victorias_riflebird, while the common name keeps the apostrophe.
        insertBird(statement, "victorias_riflebird", "Victoria's Riflebird", "Ptiloris victoriae", "Birds of Paradise");

        insertBird(statement, "fawn_breasted_bowerbird", "Fawn-breasted Bowerbird", "Chlamydera cerviniventris", "Bowerbirds");

        insertBird(statement, "golden_bowerbird", "Golden Bowerbird", "Prionodura newtoniana", "Bowerbirds");

        insertBird(statement, "great_bowerbird", "Great Bowerbird", "Chlamydera nuchalis", "Bowerbirds");

        insertBird(statement, "green_catbird", "Green Catbird", "Ailuroedus crassirostris", "Bowerbirds");

        insertBird(statement, "satin_bowerbird", "Satin Bowerbird", "Ptilonorhynchus violaceus", "Bowerbirds");

        insertBird(statement, "spotted_catbird", "Spotted Catbird", "Ailuroedus melanotis", "Bowerbirds");

        insertBird(statement, "tooth_billed_bowerbird", "Tooth-billed Bowerbird", "Scenopoeetes dentirostris", "Bowerbirds");

        insertBird(statement, "western_bowerbird", "Western Bowerbird", "Chlamydera guttata", "Bowerbirds");

        insertBird(statement, "rufous_bristlebird", "Rufous Bristlebird", "Dasyornis broadbenti", "Bristlebirds");

        insertBird(statement, "red_whiskered_bulbul", "Red-whiskered Bulbul", "Pycnonotus jocosus", "Bulbuls");

        insertBird(statement, "australian_bustard", "Australian Bustard", "Ardeotis australis", "Bustards");

        insertBird(statement, "australian_magpie", "Australian Magpie", "Cracticus tibicen", "Butcher Birds");

        insertBird(statement, "black_currawong", "Black Currawong", "Strepera fuliginosa", "Butcher Birds");

        insertBird(statement, "grey_butcherbird", "Grey Butcherbird", "Cracticus torquatus", "Butcher Birds");

        insertBird(statement, "grey_currawong", "Grey Currawong", "Strepera versicolor", "Butcher Birds");

        insertBird(statement, "pied_butcherbird", "Pied Butcherbird", "Cracticus nigrogularis", "Butcher Birds");

        insertBird(statement, "pied_currawong", "Pied Currawong", "Strepera graculina", "Butcher Birds");

        insertBird(statement, "golden_headed_cisticola", "Golden-headed Cisticola", "Cisticola exilis", "Cisticolas and Allies");

        insertBird(statement, "zitting_cisticola", "Zitting Cisticola", "Cisticola juncidis", "Cisticolas and Allies");

        // Brolga is the only row here that names Cranes. A family can be backed by a single bird,
        // and nothing requires more.
        insertBird(statement, "brolga", "Brolga", "Grus rubicunda", "Cranes");

        insertBird(statement, "australian_raven", "Australian Raven", "Corvus coronoides", "Crows and Jays");

        insertBird(statement, "forest_raven", "Forest Raven", "Corvus tasmanicus", "Crows and Jays");

        insertBird(statement, "little_crow", "Little Crow", "Corvus bennetti", "Crows and Jays");

        insertBird(statement, "little_raven", "Little Raven", "Corvus mellori", "Crows and Jays");

        insertBird(statement, "torresian_crow", "Torresian Crow", "Corvus orru", "Crows and Jays");

        // The common name is written Cuckooshrike, while both the data name and the family string
        // keep a separated form. Each value is stored exactly as passed.
        insertBird(statement, "black_faced_cuckoo_shrike", "Black-faced Cuckooshrike", "Coracina novaehollandiae", "Cuckoo-shrikes");

        insertBird(statement, "black_eared_cuckoo", "Black-eared Cuckoo", "Chrysococcyx osculans", "Cuckoos");

        insertBird(statement, "channel_billed_cuckoo", "Channel-billed Cuckoo", "Scythrops novaehollandiae", "Cuckoos");

        insertBird(statement, "common_koel", "Common Koel", "Eudynamys orientalis", "Cuckoos");

        insertBird(statement, "black_banded_fruit_dove", "Black Banded Fruit Dove", "Ptilinopus cinctus", "Doves and Pigeons");

        insertBird(statement, "brown_cuckoo_dove", "Brown Cuckoo-Dove", "Macropygia amboinensis", "Doves and Pigeons");

        insertBird(statement, "brush_bronzewing", "Brush Bronzewing", "Phaps elegans", "Doves and Pigeons");

        insertBird(statement, "common_bronzewing", "Common Bronzewing", "Phaps chalcoptera", "Doves and Pigeons");

        insertBird(statement, "crested_pigeon", "Crested Pigeon", "Ocyphaps lophotes", "Doves and Pigeons");

        insertBird(statement, "diamond_dove", "Diamond Dove", "Geopelia cuneata", "Doves and Pigeons");

        insertBird(statement, "rock_dove", "Rock Dove", "Columba livia", "Doves and Pigeons");

        insertBird(statement, "spotted_dove", "Spotted Dove", "Spilopelia chinensis", "Doves and Pigeons");

        insertBird(statement, "white_headed_pigeon", "White-headed Pigeon", "Columba leucomela", "Doves and Pigeons");

        insertBird(statement, "wonga_pigeon", "Wonga Pigeon", "Leucosarcia melanoleuca", "Doves and Pigeons");

        insertBird(statement, "spangled_drongo", "Spangled Drongo", "Dicrurus bracteatus", "Drongos");

        insertBird(statement, "australian_shelduck", "Australian Shelduck", "Tadorna tadornoides", "Ducks, Geese and Swans");

        insertBird(statement, "australian_wood_duck", "Australian Wood Duck", "Chenonetta jubata", "Ducks, Geese and Swans");

        insertBird(statement, "black_swan", "Black Swan", "Cygnus atratus", "Ducks, Geese and Swans");

        insertBird(statement, "musk_duck", "Musk Duck", "Biziura lobata", "Ducks, Geese and Swans");

        insertBird(statement, "pacific_black_duck", "Pacific Black Duck", "Anas superciliosa", "Ducks, Geese and Swans");

        insertBird(statement, "pink_eared_duck", "Pink-eared Duck", "Malacorhynchus membranaceus", "Ducks, Geese and Swans");

        insertBird(statement, "plumed_whistling_duck", "Plumed Whistling Duck", "Dendrocygna eytoni", "Ducks, Geese and Swans");

        // The family argument Emu matches the family key of the same spelling, so this row
        // resolves to that family.
        insertBird(statement, "emu", "Emu", "Dromiceius novaehollandiae", "Emu");

        // Both fantail-family rows, this one and willie_wagtail, pass the exact Fantail key from
        // the families list.
        insertBird(statement, "grey_fantail", "Grey Fantail", "Rhipidura albiscapa", "Fantail");

        insertBird(statement, "willie_wagtail", "Willie Wagtail", "Rhipidura leucophrys", "Fantail");

        insertBird(statement, "australian_hobby", "Australian Hobby", "Falco longipennis", "Falcons and Caracaras");

        insertBird(statement, "peregrine_falcon", "Peregrine Falcon", "Falco peregrinus", "Falcons and Caracaras");

        insertBird(statement, "mistletoebird", "Mistletoebird", "Dicaeum hirundinaceum", "Flowerpeckers");

        insertBird(statement, "great_frigatebird", "Great Frigatebird", "Fregata minor", "Frigatebirds");

        insertBird(statement, "marbled_frogmouth", "Marbled Frogmouth", "Podargus ocellatus", "Frogmouths");

        insertBird(statement, "papuan_frogmouth", "Papuan Frogmouth", "Podargus papuensis", "Frogmouths");

        insertBird(statement, "tawny_frogmouth", "Tawny Frogmouth", "Podargus strigoides", "Frogmouths");

        insertBird(statement, "great_crested_grebe", "Great Crested Grebe", "Podiceps cristatus", "Grebes");

        // The three quail rows repeat the family string from bulkInsertBirdFamilies exactly. A
        // one-character difference would leave them pointing at no family.
        insertBird(statement, "brown_quail", "Brown Quail", "Coturnix ypsilophora", "Grouse, Pheasants and Partidges");

        insertBird(statement, "king_quail", "King Quail", "Coturnix chinensis", "Grouse, Pheasants and Partidges");

        insertBird(statement, "stubble_quail", "Stubble Quail", "Coturnix pectoralis", "Grouse, Pheasants and Partidges");

        insertBird(statement, "silver_gull", "Silver Gull", "Chroicocephalus novaehollandiae", "Gulls and Terns");

        insertBird(statement, "black_kite", "Black Kite", "Milvus migrans", "Hawks, Eagles and Kites");

        insertBird(statement, "brahminy_kite", "Brahminy Kite", "Haliastur indus", "Hawks, Eagles and Kites");

        insertBird(statement, "brown_goshawk", "Brown Goshawk", "Accipiter fasciatus", "Hawks, Eagles and Kites");

        insertBird(statement, "collared_sparrowhawk", "Collared Sparrowhawk", "Accipiter cirrocephalus", "Hawks, Eagles and Kites");

        insertBird(statement, "crested_hawk", "Crested Hawk", "Aviceda subcristata", "Hawks, Eagles and Kites");

        insertBird(statement, "grey_goshawk", "Grey Goshawk", "Accipiter novaehollandiae", "Hawks, Eagles and Kites");

        insertBird(statement, "osprey", "Osprey", "Pandion haliaetus", "Hawks, Eagles and Kites");

        insertBird(statement, "swamp_harrier", "Swamp Harrier", "Circus approximans", "Hawks, Eagles and Kites");

        insertBird(statement, "wedge_tailed_eagle", "Wedge-tailed Eagle", "Aquila audax", "Hawks, Eagles and Kites");

        insertBird(statement, "whistling_kite", "Whistling Kite", "Haliastur sphenurus", "Hawks, Eagles and Kites");

        insertBird(statement, "white_bellied_sea_eagle", "White-bellied Sea Eagle", "Haliaeetus leucogaster", "Hawks, Eagles and Kites");

        insertBird(statement, "black_backed_bittern", "Black-backed Bittern", "Ixobrychus dubius", "Herons and Egrets");

        insertBird(statement, "banded_honeyeater", "Banded Honeyeater", "Certhionyx pectoralis", "Honeyeaters");

        insertBird(statement, "bell_miner", "Bell Miner", "Manorina melanophrys", "Honeyeaters");

        insertBird(statement, "black_chinned_honeyeater", "Black-chinned Honeyeater", "Melithreptus gularis", "Honeyeaters");

        insertBird(statement, "black_headed_honeyeater", "Black-headed Honeyeater", "Melithreptus affinis", "Honeyeaters");

        insertBird(statement, "black_honeyeater", "Black Honeyeater", "Sugomel nigrum", "Honeyeaters");

        insertBird(statement, "bridled_honeyeater", "Bridled Honeyeater", "Lichenostomus frenatus", "Honeyeaters");

        insertBird(statement, "brown_headed_honeyeater", "Brown-headed Honeyeater", "Melithreptus brevirostris", "Honeyeaters");

        insertBird(statement, "crescent_honeyeater", "Crescent Honeyeater", "Phylidonyris pyrrhopterus", "Honeyeaters");

        insertBird(statement, "crimson_chat", "Crimson Chat", "Epthianura tricolor", "Honeyeaters");

        insertBird(statement, "eastern_spinebill", "Eastern Spinebill", "Acanthorhynchus tenuirostris", "Honeyeaters");

        insertBird(statement, "eungella_honeyeater", "Eungella Honeyeater", "Lichenostomus hindwoodi", "Honeyeaters");

        insertBird(statement, "fuscous_honeyeater", "Fuscous Honeyeater", "Lichenostomus fuscus", "Honeyeaters");

        insertBird(statement, "grey_fronted_honeyeater", "Grey-fronted Honeyeater", "Lichenostomus plumulus", "Honeyeaters");

        insertBird(statement, "grey_honeyeater", "Grey Honeyeater", "Conopophila whitei", "Honeyeaters");

        insertBird(statement, "kimberley_honeyeater", "Kimberley Honeyeater", "Meliphaga fordiana", "Honeyeaters");

        insertBird(statement, "lewins_honeyeater", "Lewin's Honeyeater", "Meliphaga lewinii", "Honeyeaters");

        insertBird(statement, "little_wattlebird", "Little Wattlebird", "Anthochaera chrysoptera", "Honeyeaters");

        insertBird(statement, "macleays_honeyeater", "Macleay's Honeyeater", "Xanthotis macleayanus", "Honeyeaters");

        insertBird(statement, "mangrove_honeyeater", "Mangrove Honeyeater", "Lichenostomus fasciogularis", "Honeyeaters");

        insertBird(statement, "new_holland_honeyeater", "New Holland Honeyeater", "Phylidonyris novaehollandiae", "Honeyeaters");

        insertBird(statement, "noisy_miner", "Noisy Miner", "Manorina melanocephala", "Honeyeaters");

        insertBird(statement, "pied_honeyeater", "Pied Honeyeater", "Certhionyx variegatus", "Honeyeaters");

        insertBird(statement, "red_wattlebird", "Red Wattlebird", "Anthochaera carunculata", "Honeyeaters");

        insertBird(statement, "rufous_banded_honeyeater", "Rufous-banded Honeyeater", "Conopophila albogularis", "Honeyeaters");

        insertBird(statement, "rufous_throated_honeyeater", "Rufous-throated Honeyeater", "Conopophila rufogularis", "Honeyeaters");

        insertBird(statement, "scarlet_myzomela", "Scarlet Myzomela", "Myzomela sanguinolenta", "Honeyeaters");

        insertBird(statement, "silver_crowned_friarbird", "Silver-crowned Friarbird", "Philemon argenticeps", "Honeyeaters");

        insertBird(statement, "singing_honeyeater", "Singing Honeyeater", "Lichenostomus virescens", "Honeyeaters");

        insertBird(statement, "spiny_cheeked_honeyeater", "Spiny-cheeked Honeyeater", "Acanthagenys rufogularis", "Honeyeaters");

        insertBird(statement, "striped_honeyeater", "Striped Honeyeater", "Plectorhyncha lanceolata", "Honeyeaters");

        insertBird(statement, "strong_billed_honeyeater", "Strong-billed Honeyeater", "Melithreptus validirostris", "Honeyeaters");

        insertBird(statement, "tawny_crowned_honeyeater", "Tawny-crowned Honeyeater", "Gliciphila melanops", "Honeyeaters");

        insertBird(statement, "western_spinebill", "Western Spinebill", "Acanthorhynchus superciliosus", "Honeyeaters");

        insertBird(statement, "western_wattlebird", "Western Wattlebird", "Anthochaera lunulata", "Honeyeaters");

        insertBird(statement, "white_cheeked_honeyeater", "White-cheeked Honeyeater", "Phylidonyris nigra", "Honeyeaters");

        insertBird(statement, "white_eared_honeyeater", "White-eared Honeyeater", "Lichenostomus leucotis", "Honeyeaters");

        insertBird(statement, "white_fronted_chat", "White-fronted Chat", "Epthianura albifrons", "Honeyeaters");

        insertBird(statement, "white_fronted_honeyeater", "White-fronted Honeyeater", "Phylidonyris albifrons", "Honeyeaters");

        insertBird(statement, "white_lined_honeyeater", "White-lined Honeyeater", "Meliphaga albilineata", "Honeyeaters");

        insertBird(statement, "white_naped_honeyeater", "White-naped Honeyeater", "Melithreptus lunatus", "Honeyeaters");

        insertBird(statement, "white_plumed_honeyeater", "White-plumed Honeyeater", "Lichenostomus penicillatus", "Honeyeaters");

        insertBird(statement, "white_streaked_honeyeater", "White-streaked Honeyeater", "Trichodere cockerelli", "Honeyeaters");

        insertBird(statement, "yellow_faced_honeyeater", "Yellow-faced Honeyeater", "Lichenostomus chrysops", "Honeyeaters");

        insertBird(statement, "yellow_honeyeater", "Yellow Honeyeater", "Lichenostomus flavus", "Honeyeaters");

        insertBird(statement, "yellow_plumed_honeyeater", "Yellow-plumed Honeyeater", "Lichenostomus ornatus", "Honeyeaters");

        insertBird(statement, "yellow_spotted_honeyeater", "Yellow-spotted Honeyeater", "Meliphaga notata", "Honeyeaters");

        insertBird(statement, "yellow_throated_honeyeater", "Yellow-throated Honeyeater", "Lichenostomus flavicollis", "Honeyeaters");

        insertBird(statement, "yellow_throated_miner", "Yellow-throated Miner", "Manorina flavigula", "Honeyeaters");

        insertBird(statement, "yellow_tufted_honeyeater", "Yellow-tufted Honeyeater", "Lichenostomus melanops", "Honeyeaters");

        insertBird(statement, "yellow_wattlebird", "Yellow Wattlebird", "Anthochaera paradoxa", "Honeyeaters");

        insertBird(statement, "comb_crested_jacana", "Comb-crested Jacana", "Irediparra gallinacea", "Jacanas");

        insertBird(statement, "azure_kingfisher", "Azure Kingfisher", "Alcedo azurea", "Kingfishers");

        insertBird(statement, "blue_winged_kookaburra", "Blue-winged Kookaburra", "Dacelo leachii", "Kingfishers");

        insertBird(statement, "buff_breasted_paradise_kingfisher", "Buff-breasted Paradise Kingfisher", "Tanysiptera sylvia", "Kingfishers");

        insertBird(statement, "collared_kingfisher", "Collared Kingfisher", "Todiramphus chloris", "Kingfishers");

        insertBird(statement, "forest_kingfisher", "Forest Kingfisher", "Todiramphus macleayii", "Kingfishers");

        insertBird(statement, "laughing_kookaburra", "Laughing Kookaburra", "Dacelo novaeguineae", "Kingfishers");

        insertBird(statement, "red_backed_kingfisher", "Red-backed Kingfisher", "Todiramphus pyrrhopygius", "Kingfishers");

        insertBird(statement, "rufous_bellied_kookaburra", "Rufous-bellied Kookaburra", "Dacelo gaudichaud", "Kingfishers");

        insertBird(statement, "sacred_kingfisher", "Sacred Kingfisher", "Todiramphus sanctus", "Kingfishers");

        insertBird(statement, "yellow_billed_kingfisher", "Yellow-billed Kingfisher", "Syma torotoro", "Kingfishers");

        insertBird(statement, "australian_logrunner", "Australian Logrunner", "Orthonyx temminckii", "Logrunners");

        insertBird(statement, "chowchilla", "Chowchilla", "Orthonyx spaldingii", "Logrunners");

        insertBird(statement, "superb_lyrebird", "Superb Lyrebird", "Menura novaehollandiae", "Lyrebirds");

        insertBird(statement, "alberts_lyrebird", "Albert's Lyrebird", "Menura alberti", "Lyrebirds");

        insertBird(statement, "australian_brushturkey", "Australian Brushturkey", "Alectura lathami", "Megapodes");

        insertBird(statement, "orange_footed_scrubfowl", "Orange-footed Scrubfowl", "Megapodius reinwardt", "Megapodes");

        insertBird(statement, "frill_necked_monarch", "Frill-necked Monarch", "Arses lorealis", "Monarchs");

        // Magpie-Lark becomes magpie_lark: the hyphen turns into an underscore and the letters are
        // lowered, following the common pattern for data names.
        insertBird(statement, "magpie_lark", "Magpie-Lark", "Grallina cyanoleuca", "Monarchs");

        insertBird(statement, "restless_flycatcher", "Restless Flycatcher", "Myiagra inquieta", "Monarchs");

        insertBird(statement, "white_eared_monarch", "White-eared Monarch", "Monarcha leucotis", "Monarchs");

        insertBird(statement, "large_tailed_nightjar", "Large-tailed Nightjar", "Caprimulgus macrurus", "Nightjars");

        insertBird(statement, "spotted_nightjar", "Spotted Nightjar", "Eurostopodus argus", "Nightjars");

        insertBird(statement, "white_throated_nightjar", "White-throated Nightjar", "Eurostopodus mystacalis", "Nightjars");

        insertBird(statement, "australian_reed_warbler", "Australian Reed Warbler", "Acrocephalus australis", "Old World Warblers");

        insertBird(statement, "brown_songlark", "Brown Songlark", "Cincloramphus cruralis", "Old World Warblers");

        insertBird(statement, "little_grassbird", "Little Grassbird", "Megalurus gramineus", "Old World Warblers");

        insertBird(statement, "rufous_songlark", "Rufous Songlark", "Cincloramphus mathewsi", "Old World Warblers");

        insertBird(statement, "spinifexbird", "Spinifexbird", "Eremiornis carteri", "Old World Warblers");

        insertBird(statement, "tawny_grassbird", "Tawny Grassbird", "Megalurus timoriensis", "Old World Warblers");

        insertBird(statement, "barking_owl", "Barking Owl", "Ninox connivens", "Owls");

        insertBird(statement, "masked_owl", "Masked Owl", "Tyto novaehollandiae", "Owls");

        insertBird(statement, "powerful_owl", "Powerful Owl", "Ninox strenua", "Owls");

        insertBird(statement, "pied_oystercatcher", "Pied Oystercatcher", "Haematopus longirostris", "Oystercatchers");

        insertBird(statement, "sooty_oystercatcher", "Sooty Oystercatcher", "Haematopus fuliginosus", "Oystercatchers");

        insertBird(statement, "red_browed_pardalote", "Red-browed Pardalote", "Pardalotus rubricatus", "Pardalotes");

        insertBird(statement, "spotted_pardalote", "Spotted Pardalote", "Pardalotus punctatus", "Pardalotes");

        insertBird(statement, "striated_pardalote", "Striated Pardalote", "Pardalotus striatus", "Pardalotes");

        insertBird(statement, "australian_king_parrot", "Australian King Parrot", "Alisterus scapularis", "Parrots");

        insertBird(statement, "australian_ringneck", "Australian Ringneck", "Barnardius zonarius", "Parrots");

        insertBird(statement, "bluebonnet", "Bluebonnet", "Northiella haematogaster", "Parrots");

        insertBird(statement, "bourkes_parrot", "Bourke's Parrot", "Neopsephotus bourkii", "Parrots");

        insertBird(statement, "budgerigar", "Budgerigar", "Melopsittacus undulatus", "Parrots");

        insertBird(statement, "cockatiel", "Cockatiel", "Nymphicus hollandicus", "Parrots");

        insertBird(statement, "crimson_rosella", "Crimson Rosella", "Platycercus elegans", "Parrots");

        insertBird(statement, "double_eyed_fig_parrot", "Double-eyed Fig Parrot", "Cyclopsitta diophthalma", "Parrots");

        insertBird(statement, "eastern_ground_parrot", "Eastern Ground Parrot", "Pezoporus wallicus", "Parrots");

        insertBird(statement, "eastern_rosella", "Eastern Rosella", "Platycercus eximius", "Parrots");

        insertBird(statement, "eclectus_parrot", "Eclectus Parrot", "Eclectus roratus", "Parrots");

        insertBird(statement, "elegant_parrot", "Elegant Parrot", "Neophema elegans", "Parrots");

        insertBird(statement, "galah", "Galah", "Eolophus roseicapilla", "Parrots");

        insertBird(statement, "gang_gang_cockatoo", "Gang-Gang Cockatoo", "Callocephalon fimbriatum", "Parrots");

        insertBird(statement, "glossy_black_cockatoo", "Glossy Black Cockatoo", "Calyptorhynchus lathami", "Parrots");

        insertBird(statement, "green_rosella", "Green Rosella", "Platycercus caledonicus", "Parrots");

        insertBird(statement, "little_corella", "Little Corella", "Cacatua sanguinea", "Parrots");

        insertBird(statement, "little_lorikeet", "Little Lorikeet", "Glossopsitta pusilla", "Parrots");

        insertBird(statement, "long_billed_corella", "Long-billed Corella", "Cacatua tenuirostris", "Parrots");

        insertBird(statement, "major_mitchells_cockatoo", "Major Mitchell's Cockatoo", "Lophochroa leadbeateri", "Parrots");

        insertBird(statement, "mulga_parrot", "Mulga Parrot", "Psephotus varius", "Parrots");

        insertBird(statement, "musk_lorikeet", "Musk Lorikeet", "Glossopsitta concinna", "Parrots");

        insertBird(statement, "pale_headed_rosella", "Pale-headed Rosella", "Platycercus adscitus", "Parrots");

        insertBird(statement, "palm_cockatoo", "Palm Cockatoo", "Probosciger aterrimus", "Parrots");

        insertBird(statement, "purple_crowned_lorikeet", "Purple-crowned Lorikeet", "Glossopsitta porphyrocephala", "Parrots");

        insertBird(statement, "rainbow_lorikeet", "Rainbow Lorikeet", "Trichoglossus haematodus", "Parrots");

        insertBird(statement, "red_capped_parrot", "Red-capped Parrot", "Purpureicephalus spurius", "Parrots");

        insertBird(statement, "red_cheeked_parrot", "Red Cheeked Parrot", "Geoffroyus geoffroyi", "Parrots");

        insertBird(statement, "red_rumped_parrot", "Red-rumped Parrot", "Psephotus haematonotus", "Parrots");

        insertBird(statement, "red_tailed_black_cockatoo", "Red-tailed Black Cockatoo", "Calyptorhynchus banksii", "Parrots");

        insertBird(statement, "red_winged_parrot", "Red-winged Parrot", "Aprosmictus erythropterus", "Parrots");

        insertBird(statement, "regent_parrot", "Regent Parrot", "Polytelis anthopeplus", "Parrots");

        insertBird(statement, "scaly_breasted_lorikeet", "Scaly-breasted Lorikeet", "Trichoglossus chlorolepidotus", "Parrots");

        insertBird(statement, "sulphur_crested_cockatoo", "Sulphur-crested Cockatoo", "Cacatua galerita", "Parrots");

        insertBird(statement, "superb_parrot", "Superb Parrot", "Polytelis swainsonii", "Parrots");

        insertBird(statement, "western_corella", "Western Corella", "Cacatua pastinator", "Parrots");

        insertBird(statement, "yellow_tailed_black_cockatoo", "Yellow-tailed Black Cockatoo", "Calyptorhynchus funereus", "Parrots");

        insertBird(statement, "australian_pelican", "Australian Pelican", "Pelecanus conspicillatus", "Pelicans");

        insertBird(statement, "little_penguin", "Little Penguin", "Eudyptula minor", "Penguins");

        insertBird(statement, "noisy_pitta", "Noisy Pitta", "Pitta versicolor", "Pittas");

        insertBird(statement, "rainbow_pitta", "Rainbow Pitta", "Pitta iris", "Pittas");

        insertBird(statement, "red_bellied_pitta", "Red-bellied Pitta", "Pitta erythrogaster", "Pittas");

        insertBird(statement, "banded_lapwing", "Banded Lapwing", "Vanellus tricolor", "Plovers");

        insertBird(statement, "inland_dotterel", "Inland Dotterel", "Charadrius australis", "Plovers");

        insertBird(statement, "masked_lapwing", "Masked Lapwing", "Vanellus miles", "Plovers");

        insertBird(statement, "chestnut_backed_quail_thrush", "Chestnut-backed Quail-thrush", "Cinclosoma castanotum", "Quail-Thrushes");

        insertBird(statement, "western_quail_thrush", "Western Quail-Thrush", "Cinclosoma marginatum", "Quail-Thrushes");

        insertBird(statement, "eurasian_coot", "Eurasian Coot", "Fulica atra", "Rails, Crakes and Allies");

        insertBird(statement, "tasmanian_nativehen", "Tasmanian Nativehen", "Gallinula mortierii", "Rails, Crakes and Allies");

        insertBird(statement, "house_sparrow", "House Sparrow", "Passer domesticus", "Sparrows");

        insertBird(statement, "common_myna", "Common Myna", "Acridotheres tristis", "Starlings");

        insertBird(statement, "metallic_starling", "Metallic Starling", "Aplonis metallica", "Starlings");

        insertBird(statement, "singing_starling", "Singing Starling", "Aplonis cantoroides", "Starlings");

        // This bird uses Shrike-Thrushes and Allies as its family, while bowers_shrikethrush and
        // sandstone_shrikethrush further down use Whistlers.
        insertBird(statement, "grey_shrike_thrush", "Grey Shrike Thrush", "Colluricincla harmonica", "Shrike-Thrushes and Allies");

        insertBird(statement, "black_winged_stilt", "Black-winged Stilt", "Himantopus himantopus", "Stilts and Avocets");

        insertBird(statement, "red_necked_avocet", "Red-necked Avocet", "Recurvirostra novaehollandiae", "Stilts and Avocets");

        insertBird(statement, "jabiru", "Jabiru", "Jabiru mycteria", "Storks");

        insertBird(statement, "olive_backed_sunbird", "Olive-backed Sunbird", "Cinnyris jugularis", "Sunbirds");

        insertBird(statement, "fairy_martin", "Fairy Martin", "Petrochelidon ariel", "Swallows and Martins");

        insertBird(statement, "pacific_swift", "Pacific Swift", "Apus pacificus", "Swifts");

        insertBird(statement, "bush_stone_curlew", "Bush Stone-curlew", "Burhinus grallarius", "Thick-Knees");

        insertBird(statement, "brown_gerygone", "Brown Gerygone", "Gerygone mouki", "Thornbills and Gerygones");

        insertBird(statement, "brown_thornbill", "Brown Thornbill", "Acanthiza pusilla", "Thornbills and Gerygones");

        insertBird(statement, "buff_rumped_thornbill", "Buff-rumped Thornbill", "Acanthiza reguloides", "Thornbills and Gerygones");

        insertBird(statement, "chestnut_rumped_heathwren", "Chestnut-rumped Heathwren", "Hylacola pyrrhopygia", "Thornbills and Gerygones");

        insertBird(statement, "chestnut_rumped_thornbill", "Chestnut-rumped Thornbill", "Acanthiza uropygialis", "Thornbills and Gerygones");

        insertBird(statement, "dusky_gerygone", "Dusky Gerygone", "Gerygone tenebrosa", "Thornbills and Gerygones");

        insertBird(statement, "fernwren", "Fernwren", "Oreoscopus gutturalis", "Thornbills and Gerygones");

        insertBird(statement, "inland_thornbill", "Inland Thornbill", "Acanthiza apicalis", "Thornbills and Gerygones");

        insertBird(statement, "large_billed_scrubwren", "Large-billed Scrubwren", "Sericornis magnirostris", "Thornbills and Gerygones");

        insertBird(statement, "mountain_thornbill", "Mountain Thornbill", "Acanthiza katherina", "Thornbills and Gerygones");

        insertBird(statement, "pilotbird", "Pilotbird", "Pycnoptilus floccosus", "Thornbills and Gerygones");

        insertBird(statement, "redthroat", "Redthroat", "Pyrrholaemus brunneus", "Thornbills and Gerygones");

        insertBird(statement, "rockwarbler", "Rockwarbler", "Origma solitaria", "Thornbills and Gerygones");

        insertBird(statement, "rufous_fieldwren", "Rufous Fieldwren", "Calamanthus campestris", "Thornbills and Gerygones");

        insertBird(statement, "scrubtit", "Scrubtit", "Acanthornis magnus", "Thornbills and Gerygones");

        insertBird(statement, "shy_heathwren", "Shy Heathwren", "Hylacola cauta", "Thornbills and Gerygones");

        insertBird(statement, "slaty_backed_thornbill", "Slaty-backed Thornbill", "Acanthiza robustirostris", "Thornbills and Gerygones");

        insertBird(statement, "slender_billed_thornbill", "Slender-billed Thornbill", "Acanthiza iredalei", "Thornbills and Gerygones");

        insertBird(statement, "southern_whiteface", "Southern Whiteface", "Aphelocephala leucopsis", "Thornbills and Gerygones");

        insertBird(statement, "speckled_warbler", "Speckled Warbler", "Chthonicola sagittatus", "Thornbills and Gerygones");

        insertBird(statement, "striated_fieldwren", "Striated Fieldwren", "Calamanthus fuliginosus", "Thornbills and Gerygones");

        insertBird(statement, "striated_thornbill", "Striated Thornbill", "Acanthiza lineata", "Thornbills and Gerygones");

        insertBird(statement, "tasmanian_scrubwren", "Tasmanian Scrubwren", "Sericornis humilis", "Thornbills and Gerygones");

        insertBird(statement, "tasmanian_thornbill", "Tasmanian Thornbill", "Acanthiza ewingii", "Thornbills and Gerygones");

        insertBird(statement, "weebill", "Weebill", "Smicrornis brevirostris", "Thornbills and Gerygones");

        insertBird(statement, "western_gerygone", "Western Gerygone", "Gerygone fusca", "Thornbills and Gerygones");

        insertBird(statement, "western_thornbill", "Western Thornbill", "Acanthiza inornata", "Thornbills and Gerygones");

        insertBird(statement, "white_browed_scrubwren", "White-browed Scrubwren", "Sericornis frontalis", "Thornbills and Gerygones");

        insertBird(statement, "yellow_rumped_thornbill", "Yellow-rumped Thornbill", "Acanthiza chrysorrhoa", "Thornbills and Gerygones");

        insertBird(statement, "yellow_thornbill", "Yellow Thornbill", "Acanthiza nana", "Thornbills and Gerygones");

        insertBird(statement, "yellow_throated_scrubwren", "Yellow-throated Scrubwren", "Sericornis citreogularis", "Thornbills and Gerygones");

        insertBird(statement, "bassian_thrush", "Bassian Thrush", "Zoothera lunulata", "Thrushes");

        insertBird(statement, "blackbird", "Blackbird", "Turdus merula", "Thrushes");

        insertBird(statement, "island_thrush", "Island Thrush", "Turdus poliocephalus", "Thrushes");

        insertBird(statement, "russet_tailed_thrush", "Russet-tailed Thrush", "Zoothera heinei", "Thrushes");

        insertBird(statement, "red_tailed_tropicbird", "Red-tailed Tropicbird", "Phaethon rubricauda", "Tropicbirds");

        insertBird(statement, "white_tailed_tropicbird", "White-tailed Tropicbird", "Phaethon lepturus", "Tropicbirds");

        insertBird(statement, "eastern_yellow_wagtail", "Eastern Yellow Wagtail", "Motacilla tschutschensis", "Wagtails and Pipits");

        insertBird(statement, "western_yellow_wagtail", "Western Yellow Wagtail", "Motacilla flava", "Wagtails and Pipits");

        insertBird(statement, "beautiful_firetail", "Beautiful Firetail", "Stagonopleura bella", "Waxbills, Finches and Allies");

        insertBird(statement, "black_throated_finch", "Black-throated Finch", "Poephila cincta", "Waxbills, Finches and Allies");

        insertBird(statement, "double_barred_finch", "Double Barred Finch", "Taeniopygia bichenovii", "Waxbills, Finches and Allies");

        insertBird(statement, "gouldian_finch", "Gouldian Finch", "Erythrura gouldiae", "Waxbills, Finches and Allies");

        insertBird(statement, "painted_firetail", "Painted Firetail", "Emblema pictum", "Waxbills, Finches and Allies");

        insertBird(statement, "plum_headed_finch", "Plum-headed Finch", "Neochmia modesta", "Waxbills, Finches and Allies");

        insertBird(statement, "red_browed_finch", "Red-browed Finch", "Neochmia temporalis", "Waxbills, Finches and Allies");

        insertBird(statement, "star_finch", "Star Finch", "Neochmia ruficauda", "Waxbills, Finches and Allies");

        // The family argument ends with a space, matching the Whipbirds key with its trailing
        // space exactly. The same string is used in the next three rows.
        insertBird(statement, "chiming_wedgebill", "Chiming Wedgebill", "Psophodes occidentalis", "Whipbirds, Wedgebills and Allies ");

        insertBird(statement, "chirruping_wedgebill", "Chirruping Wedgebill", "Psophodes cristatus", "Whipbirds, Wedgebills and Allies ");

        insertBird(statement, "eastern_whipbird", "Eastern Whipbird", "Psophodes olivaceus", "Whipbirds, Wedgebills and Allies ");

        insertBird(statement, "western_whipbird", "Western Whipbird", "Psophodes nigrogularis", "Whipbirds, Wedgebills and Allies ");

        insertBird(statement, "bowers_shrikethrush", "Bower's Shrikethrush", "Colluricincla boweri", "Whistlers");

        insertBird(statement, "crested_bellbird", "Crested Bellbird", "Oreoica gutturalis", "Whistlers");

        // The data name crested_shrike_tit is split in a different way from the common name
        // Crested Shriketit. Both are stored as passed.
        insertBird(statement, "crested_shrike_tit", "Crested Shriketit", "Falcunculus frontatus", "Whistlers");

        insertBird(statement, "gilberts_whistler", "Gilbert's Whistler", "Pachycephala inornata", "Whistlers");

        insertBird(statement, "golden_whistler", "Golden Whistler", "Pachycephala pectoralis", "Whistlers");

        insertBird(statement, "olive_whistler", "Olive Whistler", "Pachycephala olivacea", "Whistlers");

        insertBird(statement, "rufous_whistler", "Rufous Whistler", "Pachycephala rufiventris", "Whistlers");

        insertBird(statement, "sandstone_shrikethrush", "Sandstone Shrikethrush", "Colluricincla woodwardi", "Whistlers");

        insertBird(statement, "ashy_bellied_white_eye", "Ashy-bellied White-eye", "Zosterops citrinellus", "White-Eyes");

        insertBird(statement, "australian_yellow_white_eye", "Australian Yellow White Eye", "Zosterops luteus", "White-Eyes");

        insertBird(statement, "silvereye", "Silvereye", "Zosterops lateralis", "White-Eyes");

        insertBird(statement, "dusky_woodswallow", "Dusky Woodswallow", "Artamus cyanopterus", "Woodswallows");

        insertBird(statement, "little_woodswallow", "Little Woodswallow", "Artamus minor", "Woodswallows");

        insertBird(statement, "masked_woodswallow", "Masked Woodswallow", "Artamus personatus", "Woodswallows");

        insertBird(statement, "white_breasted_woodswallow", "White-breasted Woodswallow", "Artamus leucorynchus", "Woodswallows");

        insertBird(statement, "white_browed_woodswallow", "White-browed Woodswallow", "Artamus superciliosus", "Woodswallows");

        // Written last and apart from the other Parrots rows. Placement has no effect, but its key
        // must still differ from every birdDataName above it.
        insertBird(statement, "swift_parrot", "Swift Parrot", "Lathamus discolor", "Parrots");

        // Marks the bird transaction for commit after the final insertBird. No more statements
        // should run before endTransaction.
        db.setTransactionSuccessful();
        // Commits the bird rows, or passes them to the enclosing onCreate transaction when nested.
        db.endTransaction();
        // Releases the shared statement. No insertBird call may use it after this point.
        statement.close();
    }

    /**
     * Binds one bird row onto a statement compiled from the four-parameter Birds INSERT and
     * executes it. It neither starts a transaction nor closes the statement, so the caller owns
     * both; when called from bulkInsertBirds, every row lands in that method's transaction.
     * bindString rejects null with an IllegalArgumentException, so all four arguments must be
     * non-null.
     */
    public void insertBird(SQLiteStatement statement, String birdDataName, String birdName, String birdScientificName, String birdFamilyName) {
        // Resets all four parameters, so a row never inherits a value from the previous call on
        // the same shared statement.
        statement.clearBindings();
        // Parameter indexes start at 1 and follow the Birds column order: 1 is the key, 2 the
        // common name, 3 the scientific name and 4 the family.
        statement.bindString(1, birdDataName);
        statement.bindString(2, birdName);
        statement.bindString(3, birdScientificName);
        statement.bindString(4, birdFamilyName);
        // Runs the INSERT once. A birdDataName already in the table raises a constraint exception,
        // which propagates out of this method and out of bulkInsertBirds.
        statement.execute();
    }
}
