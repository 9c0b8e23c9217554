/*
 * Checks that rows written through the app's content provider with bulkInsert, as the sync writes
 * them, read back through DataRepository and the Room DAOs as the model objects the screens use.
 * setUp reads the running application's graph by reflection and builds a repository over that
 * graph's database; tearDown closes the database after each test. Each test seeds tables with
 * insert and row, then reads either through the repository, where blockingFirst takes the first
 * list a stream emits, or straight through a provider cursor. Every provider call goes through
 * offMain, which runs it on an io thread and blocks until it ends.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.di.AppGraph;
import app.di.DataRepositoryFactory;
import app.model.DeviceRecord;
import app.model.EquipmentCategoryData;
import app.model.EquipmentItemData;
import app.model.PropertyData;
import app.model.SolutionData;
import app.model.SolutionRoleData;
import app.model.SolutionTypeData;
import app.model.TargetGroupData;
import app.model.TypeData;

import com.welravia.aware.core.db.AppDatabase;
import com.welravia.aware.core.db.EquipmentItemEntity;
import com.welravia.aware.core.db.PropertyEntity;
import com.welravia.aware.core.db.EquipmentCategoryEntity;
import com.welravia.aware.core.db.TargetTypeEntity;
import com.welravia.aware.core.db.SolutionTypeEntity;
import com.welravia.aware.core.db.SolutionEntity;
import com.welravia.aware.core.db.SolutionRoleEntity;
import com.welravia.aware.provision.AwareApplication;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rows the sync writes through AwareDataProvider come back from the app's DataRepository
 * as the model objects the screens use. The database and repository are the application's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /**
     * The application's graph, kept so tearDown closes the same database the repository reads.
     */
    private AppGraph graph;
    private DataRepository repository;

    @Before
    public void setUp() throws Exception {
        // The application keeps its core graph (AppGraph) in a private field.
        Field core = AwareApplication.class.getDeclaredField("coreComponent");
        // The field is private, so without this the get below throws IllegalAccessException.
        core.setAccessible(true);
        // The field is read off the Robolectric application, so this works only if that
        // application is an AwareApplication; otherwise get throws IllegalArgumentException.
        graph = (AppGraph) core.get(RuntimeEnvironment.getApplication());
        // AppGraph has no DataRepository getter; the graph makes it with DataRepositoryFactory over its database.
        repository = DataRepositoryFactory.provideDataRepository(graph.getDatabase());
    }

    @After
    public void tearDown() {
        // Ends this test's use of the database; the next test reads its own graph again in setUp.
        graph.getDatabase().close();
    }

    @Test
    public void rowsInsertedThroughTheProviderLoadAsModels() {
        insert("solution_type", row("id", "1", "solution_type_name", "Leak Detection", "active", true));
        // Role 3 points at solution type 2, which is never inserted, so loadSolutionRoles returns
        // both roles while loadSolutionRolesFor(1) returns only Shutoff Valve.
        insert("solution_role", row("id", "2", "solution_role_name", "Shutoff Valve", "solution_type_id", "1", "active", true),
                row("id", "3", "solution_role_name", "Temperature Sensor", "solution_type_id", "2", "active", true));
        // Target type 3 is inserted inactive, and loadTargetTypes(3L) below must still return it
        // with its false flag.
        insert("target_type", row("id", "1", "target_type_name", "Unit", "active", true),
                row("id", "3", "target_type_name", "Common Area", "active", false));
        // Only solution type 1 is linked, to target type 1, so loadTargetTypesFor(1) yields Unit
        // alone.
        insert("solution_type_target_type_xref_path", row("solution_type_id", "1", "target_type_id", "1", "active", true));
        insert("property", row("id", "10", "property_name", "Harbor Tower"));
        // Ids go in as Strings, while target_count and customer_id are Integers and active a
        // Boolean; row puts each with its own ContentValues type.
        insert("solution", row("id", "5", "solution_name", "Harbor Tower Leak Detection", "type_id", "1",
                "type_name", "Leak Detection", "type_two_letters", "LD", "property_id", "10",
                "property_name", "Harbor Tower", "target_count", 4, "active", true, "customer_id", 1));
        // Customer columns are Longs here, matching the Long values the DeviceRecord getters are
        // compared with below.
        insert("customer", row("id", 1L, "name", "Harbor Living Group", "external_id", 5001L,
                "external_id_source", 1L, "timezone_id", 7L, "active", true));
        // equipment_path is the provider path the categories are written through.
        insert("equipment_path", row("id", "2", "equipment_category_name", "HVAC"));
        insert("equipment_item", row("id", "3", "equipment_item_name", "Boiler 1", "equipment_category_id", "2"));

        // get(0) takes the only solution inserted.
        SolutionData solution = repository.loadAllSolutions().blockingFirst().get(0);
        // loadSolutions(5) must give an object equal to the one in the full list.
        assertEquals(solution, repository.loadSolutions(5).blockingFirst().get(0));
        assertEquals("Harbor Tower Leak Detection", solution.getSolutionName());
        // The type carries "LD", which only the solution row holds, so it is built from the
        // solution's own type_name, type_id and type_two_letters columns.
        assertEquals(new SolutionTypeData("Leak Detection", "1", "LD", true), solution.getType());
        assertEquals(new PropertyData("Harbor Tower", "10"), solution.getProperty());
        // Arrays.asList boxes 4 and 1 as Integer, so the getters must return Integer and Boolean
        // values; a Long 1 would not be equal.
        assertEquals(Arrays.asList(4, true, 1), Arrays.asList(solution.getTargetCount(), solution.getEnabled(), solution.getCustomerId()));
        // Solution types come back as TypeData, without the two letters.
        assertEquals(Arrays.asList(new TypeData("Leak Detection", "1", true)), repository.loadSolutionTypes().blockingFirst());
        assertEquals(2, repository.loadSolutionRoles().blockingFirst().size());
        SolutionRoleData role = repository.loadSolutionRolesFor(1).blockingFirst().get(0);
        // The solution type id and role id come back as Strings, "1" and "2".
        assertEquals(Arrays.asList("Shutoff Valve", "1", "2"), Arrays.asList(role.getName(), role.getSolutionTypeId(), role.getId()));
        assertEquals(Arrays.asList(new TypeData("Common Area", "3", false)), repository.loadTargetTypes(3L).blockingFirst());
        assertEquals(Arrays.asList(new TypeData("Unit", "1", true)), repository.loadTargetTypesFor(1).blockingFirst());
        assertEquals(Arrays.asList(new PropertyData("Harbor Tower", "10")), repository.loadProperties().blockingFirst());
        DeviceRecord customer = repository.loadCustomer(1).blockingFirst().get(0);
        assertEquals(Arrays.asList(1L, "Harbor Living Group", 5001L, 1L, 7L, true), Arrays.asList(customer.getId(),
                customer.getName(), customer.getExternalId(), customer.getExternalIdSource(), customer.getTimezoneId(), customer.getEnabled()));
        EquipmentCategoryData category = repository.loadEquipmentCategories().blockingFirst().get(0);
        // This passes even though the category holds one item, so it relies on
        // EquipmentCategoryData equality leaving the items out; the next line checks them.
        assertEquals(new EquipmentCategoryData("HVAC", "2", List.of()), category);
        assertEquals(Arrays.asList(new EquipmentItemData("Boiler 1", "3")), category.getItems());
    }

    @Test
    public void targetGroupsRoundTripPerCustomerUntilCleared() {
        // The fourth argument is the customer id: groups 1 and 3 belong to customer 1, group 4 to
        // customer 2.
        offMain(() -> repository.insertTargetGroups(Arrays.asList(new TargetGroupData(1L, true, "Floor 1", 1, 0, 0, 0),
                new TargetGroupData(3L, false, "Basement", 1, 0, 0, 0), new TargetGroupData(4L, true, "Building A", 2, 0, 0, 0))));

        // Customer 1 gets groups 1 and 3 only; the list is captured before the clear.
        List<TargetGroupData> groups = repository.loadTargetGroups(1).blockingFirst();
        // clearTargetGroupsAsync() is called on the test thread when the method reference is
        // built; only its blockingAwait runs on the io thread.
        offMain(repository.clearTargetGroupsAsync()::blockingAwait);

        assertEquals(2, groups.size());
        // The order of the two groups is not fixed, so the basement is picked by its id.
        TargetGroupData basement = groups.get(0).getId() == 3L ? groups.get(0) : groups.get(1);
        // The customer id is compared as 1L, a Long.
        assertEquals(Arrays.asList(3L, false, "Basement", 1L), Arrays.asList(basement.getId(), basement.getActive(),
                basement.getName(), basement.getCustomerId()));
        // After the clear the same query emits an empty list.
        assertTrue(repository.loadTargetGroups(1).blockingFirst().isEmpty());
    }

    @Test
    public void equipmentItemsAreGroupedUnderTheirCategories() {
        // Pumps gets no items, so its list must be empty rather than missing.
        insert("equipment_path", row("id", "1", "equipment_category_name", "Water Heaters"),
                row("id", "2", "equipment_category_name", "HVAC"), row("id", "4", "equipment_category_name", "Pumps"));
        // Items go in out of id order and two share category 1.
        insert("equipment_item", row("id", "1", "equipment_item_name", "Water heater 101", "equipment_category_id", "1"),
                row("id", "3", "equipment_item_name", "Boiler 1", "equipment_category_id", "2"),
                row("id", "2", "equipment_item_name", "Water heater 102", "equipment_category_id", "1"));

        // Keyed by category name, which is unique in this data.
        Map<String, List<EquipmentItemData>> items = new HashMap<>();
        for (EquipmentCategoryData category : repository.loadEquipmentCategories().blockingFirst()) {
            items.put(category.getName(), category.getItems());
        }

        assertEquals(Set.of("Water Heaters", "HVAC", "Pumps"), items.keySet());
        // Set.copyOf drops the order, which the repository is not required to keep within a
        // category.
        assertEquals(Set.of(new EquipmentItemData("Water heater 101", "1"), new EquipmentItemData("Water heater 102", "2")),
                Set.copyOf(items.get("Water Heaters")));
        assertEquals(List.of(new EquipmentItemData("Boiler 1", "3")), items.get("HVAC"));
        // A category with no items carries an empty list, not null.
        assertEquals(List.of(), items.get("Pumps"));
    }

    /** The equipment sync empties the categories before it writes a property's equipment. */
    @Test
    public void deletingTheCategoriesDeletesTheirItems() {
        insert("equipment_path", row("id", "1", "equipment_category_name", "Water Heaters"),
                row("id", "2", "equipment_category_name", "HVAC"));
        insert("equipment_item", row("id", "1", "equipment_item_name", "Water heater 101", "equipment_category_id", "1"),
                row("id", "3", "equipment_item_name", "Boiler 1", "equipment_category_id", "2"));

        // An array so the lambda, run on another thread, can hand back the delete count and the
        // number of item rows left.
        int[] deleted = new int[2];
        offMain(() -> {
            // A null selection deletes every category row, so the count is 2.
            deleted[0] = RuntimeEnvironment.getApplication().getContentResolver().delete(uri("equipment_path"), null, null);
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri("equipment_item"), null, null, null, null)) {
                // Counts the item rows still present after only the categories were deleted; 0
                // means they went with their categories.
                deleted[1] = cursor.getCount();
            }
        });

        assertEquals(2, deleted[0]);
        assertEquals(0, deleted[1]);
        assertTrue(repository.loadEquipmentCategories().blockingFirst().isEmpty());
    }

    /** Each table's list and cursor come back sorted by the column they are asked for. */
    @Test
    public void eachTableSortsByTheColumnItIsAskedFor() {
        // Inserted in neither ascending nor descending order, so only a real sort yields Alpha,
        // Mid, Zeta.
        String[] names = {"Mid", "Zeta", "Alpha"};
        for (int i = 0; i < 3; i++) {
            // Ids 1, 2 and 3, as Strings.
            String id = String.valueOf(i + 1);
            insert("property", row("id", id, "property_name", names[i]));
            insert("solution_type", row("id", id, "solution_type_name", names[i], "active", true));
            // Every role belongs to type 1, so getByTypeIdSorted(1) sees all three.
            insert("solution_role", row("id", id, "solution_role_name", names[i], "solution_type_id", "1", "active", true));
            insert("target_type", row("id", id, "target_type_name", names[i], "active", true));
            // Type 1 links to each target type, so getBySolutionTypeId(1) returns all three.
            insert("solution_type_target_type_xref_path", row("solution_type_id", "1", "target_type_id", id, "active", true));
            insert("solution", row("id", id, "solution_name", names[i], "type_id", "1", "type_name", "Leak Detection",
                    "type_two_letters", "LD", "property_id", "10", "property_name", "Harbor Tower", "target_count", 0,
                    "active", true, "customer_id", 1));
            // The customer id is a Long, (long) i + 1, since customer columns take Long values.
            insert("customer", row("id", (long) i + 1, "name", names[i], "external_id", 0L, "external_id_source", 0L,
                    "timezone_id", 0L, "active", true));
            insert("equipment_path", row("id", id, "equipment_category_name", names[i]));
            // All items sit under category 1, so every table has three rows to sort.
            insert("equipment_item", row("id", id, "equipment_item_name", names[i], "equipment_category_id", "1"));
        }
        AppDatabase db = graph.getDatabase();
        List<String> sorted = List.of("Alpha", "Mid", "Zeta");

        // Each DAO call takes the sort column's name as an argument.
        assertEquals(sorted, names(db.getPropertyDao().getAll("property_name").blockingFirst(), PropertyEntity::getName));
        assertEquals(sorted, names(db.getSolutionTypeDao().getAllSorted("solution_type_name").blockingFirst(), SolutionTypeEntity::getName));
        assertEquals(sorted, names(db.getSolutionRoleDao().getAllSorted("solution_role_name").blockingFirst(), SolutionRoleEntity::getName));
        assertEquals(sorted, names(db.getSolutionRoleDao().getByTypeIdSorted(1, "solution_role_name").blockingFirst(), SolutionRoleEntity::getName));
        assertEquals(sorted, names(db.getTargetTypeDao().getBySolutionTypeId(1, "target_type_name").blockingFirst(), TargetTypeEntity::getName));
        assertEquals(sorted, names(db.getDeploymentDao().getAllSorted("solution_name").blockingFirst(), SolutionEntity::getName));
        assertEquals(sorted, names(db.getEquipmentCategoryDao().getAll("equipment_category_name").blockingFirst(), EquipmentCategoryEntity::getName));
        assertEquals(sorted, names(db.getEquipmentItemDao().getAll("equipment_item_name").blockingFirst(), EquipmentItemEntity::getName));
        // Pairs of provider path and the column that path is sorted by; customer sorts by "name".
        for (String[] table : new String[][] {{"property", "property_name"}, {"solution_type", "solution_type_name"},
                {"solution_role", "solution_role_name"}, {"target_type", "target_type_name"}, {"solution", "solution_name"},
                {"customer", "name"}, {"equipment_path", "equipment_category_name"}, {"equipment_item", "equipment_item_name"}}) {
            List<String> column = new ArrayList<>();
            offMain(() -> {
                try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                        .query(uri(table[0]), null, null, null, table[1])) {
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow fails the test if the cursor has no such column.
                        column.add(cursor.getString(cursor.getColumnIndexOrThrow(table[1])));
                    }
                }
            });
            // The path is the failure message, naming the table that came back out of order.
            assertEquals(table[0], sorted, column);
        }
    }

    private static <T> List<String> names(List<T> rows, Function<T, String> name) {
        // Maps each row to its name, keeping the DAO's order.
        return rows.stream().map(name).collect(Collectors.toList());
    }

    /** A provider row from column/value pairs (the repository tests share it). */
    public static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        // Pairs alternate column and value, e.g. row("id", "1", "active", true) puts the String
        // "1" and the Boolean true; an odd count throws ArrayIndexOutOfBoundsException at pairs[i
        // + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Boolean) {
                values.put((String) pairs[i], (Boolean) value);
            } else if (value instanceof Long) {
                values.put((String) pairs[i], (Long) value);
            } else if (value instanceof Integer) {
                values.put((String) pairs[i], (Integer) value);
            } else {
                // Any other type, such as a Double, fails this cast with ClassCastException; a
                // null value goes in as a null String.
                values.put((String) pairs[i], (String) value);
            }
        }
        return values;
    }

    /** Writes as the sync adapter does: a bulkInsert per path, off the main thread as Room requires. */
    public static void insert(String path, ContentValues... rows) {
        // All rows go to one path in a single bulkInsert.
        offMain(() -> RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(uri(path), rows));
    }

    private static Uri uri(String path) {
        // Every path sits under this one provider authority.
        return Uri.parse("content://com.welravia.aware.main.buildingprovider/" + path);
    }

    private static void offMain(Runnable action) {
        // subscribeOn moves the action to an io thread; blockingAwait holds the caller until it
        // ends and rethrows its error, so a failing action fails the test.
        Completable.fromRunnable(action).subscribeOn(Schedulers.io()).blockingAwait();
    }
}
