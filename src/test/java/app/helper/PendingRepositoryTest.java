/*
 * Robolectric tests that drive the PendingRepository taken from the running application's core
 * graph against a ConfigApiServer, so calls go through the app's own wiring. setUp starts the
 * server, points the "aware.config.url" system property at it and fetches the repository; tearDown
 * clears the property and closes the server and the graph's database. Rows added with
 * DataRepositoryTest.insert feed the local lookups. Each test either reads back through the
 * repository what it wrote, or checks the AppException message a refused call failed with.
 */
package app.helper;

import static app.sync.DataRepositoryTest.insert;
import static app.sync.DataRepositoryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import app.core.AppException;
import app.di.AppGraph;
import app.model.DeviceSnapshot;
import app.model.SolutionBundle;
import app.model.SolutionStatusData;
import app.model.TargetData;
import app.model.TargetGroupData;

import com.welravia.aware.core.model.outbound.PendingDevice;
import com.welravia.aware.core.model.outbound.PendingSolution;
import com.welravia.aware.core.model.outbound.PendingTarget;
import com.welravia.aware.core.model.outbound.PendingTargetGroup;
import com.welravia.aware.provision.AwareApplication;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ConfigApiServer;

/**
 * The application's own PendingRepository reads from and writes to the config/status
 * stand-in, and a later read shows each write.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingRepositoryTest {

    /**
     * The token handed to every repository call.
     */
    private static final String TOKEN = "test-token";
    /**
     * Local solution row shared by several tests: id 5, type 1, property 10 and customer 1 match
     * what the device detail test expects, and property 10 with type 1 is the pair the duplicate
     * test tries to create again.
     */
    private static final ContentValues SOLUTION = row("id", "5", "solution_name", "Harbor Tower Leak Detection",
            "type_id", "1", "type_name", "Leak Detection", "type_two_letters", "LD", "property_id", "10",
            "property_name", "Harbor Tower", "target_count", 5, "active", true, "customer_id", 1);

    private ConfigApiServer server;
    private AppGraph graph;
    private PendingRepository repository;

    @Before
    public void setUp() throws Exception {
        server = ConfigApiServer.start(0);
        // Points the app's config url at this server for the length of the test; tearDown clears
        // it.
        System.setProperty("aware.config.url", server.baseUrl());
        // The application keeps its core graph (AppGraph) in a private field.
        Field core = AwareApplication.class.getDeclaredField("coreComponent");
        // setAccessible is needed because coreComponent is private.
        core.setAccessible(true);
        graph = (AppGraph) core.get(RuntimeEnvironment.getApplication());
        // The repository comes from the same graph whose database tearDown closes.
        repository = graph.getPendingRepository();
    }

    @After
    public void tearDown() {
        System.clearProperty("aware.config.url");
        server.close();
        graph.getDatabase().close();
    }

    @Test
    public void readsASolutionWithItsTargets() {
        // Solution 5 is read by id; the assertions expect five targets, with Unit 101 in group 1
        // and its first device carrying the listed id.
        SolutionBundle bundle = repository.getSolution(TOKEN, "5").blockingGet();

        assertEquals("Harbor Tower Leak Detection", bundle.getSolutionData().getSolutionName());
        assertEquals("Harbor Tower", bundle.getSolutionData().getProperty().getPropertyName());
        TargetData unit = target(bundle, "Unit 101");
        assertEquals(5, bundle.getTargetData().size());
        assertEquals("00137A1000012345", unit.getDeviceList().get(0).getValue());
        assertEquals(Long.valueOf(1), unit.getGroupId());
    }

    /** The solutions list: stored solutions with the statuses read from the server. */
    @Test
    public void combinesStoredSolutionsWithTheirStatuses() {
        // The local solution row has to exist before combineSolutions can pair it with a status.
        insert("solution", SOLUTION);

        // blockingAwait rethrows any sync failure, so a failed sync fails the test here.
        repository.syncSolutionStatuses(TOKEN).blockingAwait();

        // The first combined entry is expected to be solution 5, with 5 online, 2 offline, one
        // completed target in group 3 and one ungrouped target.
        SolutionStatusData status = repository.combineSolutions().blockingFirst().get(0).getStatus();
        assertEquals(5, status.getSolutionId());
        assertEquals(5, status.getNumSensorsOnline());
        assertEquals(2, status.getNumSensorsOffline());
        // Group statuses are keyed by Long, hence 3L; an int 3 would box to Integer and the lookup
        // would find nothing.
        assertEquals(1, status.getGroupStatus().get(3L).getCompletedCount());
        assertEquals(1, status.getUngroupedStatus().getTotalCount());
    }

    @Test
    public void readsADevicesDetailsThenItsOutputs() {
        // The inserted rows carry names the assertions check, such as target type Unit and role
        // Leak Sensor.
        insert("solution", SOLUTION);
        insert("customer", row("id", 1L, "name", "Harbor Living Group", "external_id", 5001L, "external_id_source", 1L,
                "timezone_id", 7L, "active", true));
        insert("target_type", row("id", "1", "target_type_name", "Unit", "active", true));
        insert("solution_role", row("id", "1", "solution_role_name", "Leak Sensor", "solution_type_id", "1", "active", true));

        // toList gathers every snapshot the call emits; at least two are expected, the first with
        // no outputs and the second with three.
        List<DeviceSnapshot> snapshots = repository.getDeviceDetails(TOKEN, "00137A1000012345").toList().blockingGet();

        DeviceSnapshot detail = snapshots.get(0);
        // The literals are long (5L, 10L, 1L) because list equality compares boxed values, and
        // Integer 5 never equals Long 5.
        assertEquals(Arrays.asList(5L, "Harbor Tower Leak Detection", 10L, 1L), Arrays.asList(detail.getSolutionId(),
                detail.getSolutionName(), detail.getPropertyId(), detail.getCustomerId()));
        assertEquals("00137A1000012345", detail.getDeviceId());
        assertEquals("Unit 101", detail.getTargetName());
        assertEquals("Unit", detail.getTargetTypeName());
        assertEquals("Floor 1", detail.getGroupName());
        assertEquals("2024-05-10T14:20:00", detail.getChangeDate());
        assertEquals("Leak Sensor", detail.getRoleName());
        assertEquals("LD-100", detail.getModelName());
        assertEquals("2.4.1", detail.getFirmwareVersion());
        assertTrue(detail.getDeviceOutputs().isEmpty());
        assertEquals(3, snapshots.get(1).getDeviceOutputs().size());
        assertEquals("Dry", snapshots.get(1).getDeviceOutputs().get(0).getUnit());
    }

    @Test
    public void createsASolution() {
        PendingSolution solution = new PendingSolution();
        solution.setPropertyId(20);
        solution.setSolutionTypeId(2);
        solution.setSolutionName("Elm Court Temperature");

        // The create is checked by reading the solution back through the repository with the id it
        // returned; type 2 is expected to come back named Temperature Monitoring.
        long id = repository.createSolution(TOKEN, solution).blockingGet().getId();

        SolutionBundle created = repository.getSolution(TOKEN, String.valueOf(id)).blockingGet();
        assertEquals("Elm Court Temperature", created.getSolutionData().getSolutionName());
        assertEquals("Temperature Monitoring", created.getSolutionData().getType().getType());
    }

    @Test
    public void createsATarget() {
        PendingTarget target = new PendingTarget();
        target.setSolutionId(7L);
        target.setTargetTypeId(1L);
        target.setTargetName("Loft 2");
        target.setActive(true);

        // The new target is then looked up by name in solution 7, and its type id 1 should read
        // back as Unit.
        repository.createTarget(TOKEN, target).blockingGet();

        assertEquals("Unit", target(repository.getSolution(TOKEN, "7").blockingGet(), "Loft 2").getType());
    }

    @Test
    public void updatesATarget() {
        PendingTarget target = new PendingTarget();
        // Only id, name and group are set; the check finds target 102 in solution 5 under its new
        // name with group 3.
        target.setId(102L);
        target.setTargetName("Unit 203");
        target.setGroupId(3L);

        repository.updateTarget(TOKEN, target).blockingAwait();

        assertEquals(Long.valueOf(3), target(repository.getSolution(TOKEN, "5").blockingGet(), "Unit 203").getGroupId());
    }

    @Test
    public void createsATargetGroup() {
        repository.createTargetGroup(TOKEN, new PendingTargetGroup(null, "Floor 3", 1L, true)).blockingGet();

        // Off the main thread, as the screens call it (it also replaces the stored groups).
        List<TargetGroupData> groups = repository.fetchTargetGroups(TOKEN, 1).subscribeOn(Schedulers.io()).blockingGet();
        // anyMatch makes the check independent of the order of the fetched groups.
        assertTrue(groups.stream().anyMatch(group -> group.getName().equals("Floor 3")));
    }

    @Test
    public void assignsASensorToATarget() {
        // Role 2 is added locally so the detail can name it Shutoff Valve.
        insert("solution_role", row("id", "2", "solution_role_name", "Shutoff Valve", "solution_type_id", "1", "active", true));
        PendingDevice device = new PendingDevice();
        device.setDeviceId("00137A1000099999");
        device.setPropertyId(10L);
        device.setSolutionId(5L);
        device.setSolutionRoleId(2L);
        device.setTargetId(102L);

        repository.assignDevice(TOKEN, device).blockingAwait();

        // blockingFirst takes only the first snapshot, which is expected to show target 102, its
        // name and the new role.
        DeviceSnapshot detail = repository.getDeviceDetails(TOKEN, "00137A1000099999").blockingFirst();
        assertEquals(Long.valueOf(102), detail.getTargetId());
        assertEquals("Unit 201", detail.getTargetName());
        assertEquals("Shutoff Valve", detail.getRoleName());
    }

    /** Checks run before any request; each names the first missing field. */
    @Test
    public void refusesIncompleteFormsWithTheirMessages() {
        // Each setter fills the field the previous message named, so the next call fails on the
        // following check; once property 20 is set, the missing type is reported.
        PendingSolution solution = new PendingSolution();
        assertEquals("Property is unknown.", error(repository.createSolution(TOKEN, solution)));
        solution.setPropertyId(20);
        assertEquals("Solution type is required.", error(repository.createSolution(TOKEN, solution)));
        solution.setSolutionTypeId(2);
        assertEquals("Solution name is empty.", error(repository.createSolution(TOKEN, solution)));

        PendingTarget target = new PendingTarget();
        assertEquals("Target name is empty.", error(repository.createTarget(TOKEN, target)));
        target.setTargetName("Loft 2");
        // A type id of -1 counts as missing.
        target.setTargetTypeId(-1L);
        assertEquals("Target type is required.", error(repository.createTarget(TOKEN, target)));
        // Completable calls become Singles through toSingleDefault so the same error helper can
        // read their failure.
        assertEquals("Target type is required.", error(repository.updateTarget(TOKEN, target).toSingleDefault(0)));
        target.setTargetName("");
        // With the name emptied and the type still -1, the name message wins, so update checks the
        // name before the type.
        assertEquals("Target name is empty.", error(repository.updateTarget(TOKEN, target).toSingleDefault(0)));

        // A default PendingTargetGroup has no name.
        assertEquals("Group name is empty.", error(repository.createTargetGroup(TOKEN, new PendingTargetGroup())));

        PendingDevice device = new PendingDevice();
        device.setDeviceId("");
        assertEquals("DeviceId is empty.", error(repository.assignDevice(TOKEN, device).toSingleDefault(0)));
        // An empty device id is refused by getDeviceDetails as well as by assignDevice.
        assertEquals("DeviceId is empty.", error(repository.getDeviceDetails(TOKEN, "").firstOrError()));
        device.setDeviceId("00137A1000099999");
        device.setSolutionRoleId(-1L);
        // With a device id present, a role id of -1 is the next field reported as missing.
        assertEquals("Solution role is required.", error(repository.assignDevice(TOKEN, device).toSingleDefault(0)));
    }

    @Test
    public void reportsADuplicateSolutionAndAnUnknownDevice() {
        PendingSolution solution = new PendingSolution();
        solution.setPropertyId(10);
        solution.setSolutionTypeId(1);
        solution.setSolutionName("Harbor Tower Leaks");
        PendingDevice device = new PendingDevice();
        device.setDeviceId("00137A0000000000");
        device.setSolutionId(5L);

        // The server's refusals reach the caller as AppException messages; the client test shows
        // the raw client passing an unknown device on as a 404 HttpException.
        assertEquals("A solution with this property and solution type already exists.",
                error(repository.createSolution(TOKEN, solution)));
        assertEquals("DeviceId is unknown.", error(repository.getDeviceDetails(TOKEN, "00137A0000000000").firstOrError()));
        assertEquals("DeviceId is unknown.", error(repository.assignDevice(TOKEN, device).toSingleDefault(0)));
    }

    /**
     * blockingFirst throws NoSuchElementException when no target has the name, so a missing target
     * fails the test there.
     */
    private static TargetData target(SolutionBundle bundle, String name) {
        return Observable.fromIterable(bundle.getTargetData()).filter(target -> target.getName().equals(name))
                .blockingFirst();
    }

    private static String error(Single<?> call) {
        // If the call succeeds, errors() is empty and get(0) throws, so an unexpected success also
        // fails the test; the wait is capped at 30 seconds.
        Throwable error = call.test().awaitDone(30, TimeUnit.SECONDS).errors().get(0);
        // On a wrong exception type, the failure message shows that exception's toString.
        assertTrue(error.toString(), error instanceof AppException);
        return error.getMessage();
    }
}
