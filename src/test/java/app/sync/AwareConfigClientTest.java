/*
 * Robolectric tests of the config and status clients built by the app's own factories, run against
 * a ConfigApiServer whose base url goes into the "aware.config.url" system property. Both clients
 * share one Moshi and a DeviceIdProvider that holds no device id. The tests cover paging, nested
 * data, list unwrapping and how HTTP errors are turned into exceptions, plus checks on the two
 * HTTP client providers and DateUtils that need no server. tearDown clears the property and closes
 * the server.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.core.AppException;
import app.di.ApiServiceFactory;
import app.di.DataServiceFactory;
import app.di.MoshiProvider;
import app.lifecycle.util.DateUtils;
import app.model.SolutionBundle;
import app.model.SolutionRoleData;
import app.model.SolutionStatusData;
import app.model.TargetData;
import app.model.TargetInfo;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.squareup.moshi.Moshi;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.core.model.outbound.PendingTarget;

import java.text.ParseException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

import stubs.ConfigApiServer;

/**
 * The config and status clients as the app builds them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AwareConfigClientTest {

    private static final String TOKEN = "test-token";

    private ConfigApiServer server;
    private AwareConfigClient client;
    private AwareStatusClient statusClient;

    @Before
    public void setUp() throws Exception {
        server = ConfigApiServer.start(0);
        System.setProperty("aware.config.url", server.baseUrl());
        // Reports null and ignores sets, so the clients run with no stored device id.
        DeviceIdProvider noDeviceId = new DeviceIdProvider() {
            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public void setDeviceId(String deviceId) {
            }
        };
        // One Moshi instance is shared by both clients.
        Moshi moshi = MoshiProvider.INSTANCE.createMoshi();
        client = ApiServiceFactory.provideApiService(new HttpLoggingInterceptor(), moshi, noDeviceId);
        statusClient = DataServiceFactory.provideDataService(new HttpLoggingInterceptor(), moshi, noDeviceId);
    }

    @After
    public void tearDown() {
        System.clearProperty("aware.config.url");
        server.close();
    }

    @Test
    public void readsTargetsPageByPageUntilAShortPage() {
        // The %03d format names them Loft 002 (i = 0) to Loft 151 (i = 149); with the Loft 1
        // target solution 7 already has, the detail should hold 151 targets.
        for (int i = 0; i < 150; i++) {
            PendingTarget target = new PendingTarget();
            target.setSolutionId(7L);
            target.setTargetTypeId(1L);
            target.setTargetName(String.format("Loft %03d", i + 2));
            target.setActive(true);
            client.postTarget(TOKEN, target).blockingGet();
        }

        // All 151 only appear if getSolutionDetail keeps reading pages until a page comes back
        // short.
        SolutionBundle bundle = client.getSolutionDetail(TOKEN, "7").blockingGet();

        List<TargetData> targets = bundle.getTargetData();
        Set<String> ids = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (TargetData target : targets) {
            ids.add(target.getId());
            names.add(target.getName());
        }
        assertEquals(151, targets.size());
        // A distinct id count equal to the list size shows that no target was read twice across
        // pages.
        assertEquals(151, ids.size());
        assertTrue(names.contains("Loft 1") && names.contains("Loft 151"));
        // The solution's property name must survive the paged read as well.
        assertEquals("Harbor Lofts", bundle.getSolutionData().getProperty().getPropertyName());
    }

    @Test
    public void readsTheTypesAndGroupsOfTargetsAndOfATargetsSolution() {
        TargetData unit = null;
        for (TargetData target : client.getSolutionDetail(TOKEN, "5").blockingGet().getTargetData()) {
            // Keeps the last target named Unit 101; if none matches, unit stays null and the first
            // assertion below throws a NullPointerException.
            unit = target.getName().equals("Unit 101") ? target : unit;
        }
        // Target 103, read on its own, carries its type, group and solution, with that solution's
        // type and property nested inside.
        TargetInfo boiler = client.getTargetDetail(TOKEN, "103").blockingGet();

        assertEquals("Unit", unit.getType());
        assertEquals(Long.valueOf(1), unit.getGroupId());
        assertEquals("Mechanical Room", boiler.getTypeData().getType());
        assertEquals("Basement", boiler.getGroupName());
        assertEquals("Leak Detection", boiler.getSolution().getType().getType());
        assertEquals("Harbor Tower", boiler.getSolution().getProperty().getPropertyName());
    }

    @Test
    public void theClientsCarryEveryInterceptorGivenAndABadDateNamesItsCause() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        StethoInterceptor network = new StethoInterceptor();
        // Arguments go in as null, logging, null, network; the assertions expect exactly the
        // logging interceptor among the application interceptors and exactly the Stetho one among
        // the network interceptors.
        OkHttpClient config = app.http.HttpClientProvider.instance.createClient(null, logging, null, network);
        // The auth client's provider comes from a different package but must place the same
        // interceptors in the same lists.
        OkHttpClient auth = app.network.HttpClientProvider.instance.createClient(null, logging, null, network);

        assertEquals(List.of(logging), config.interceptors());
        assertEquals(List.of(network), config.networkInterceptors());
        assertEquals(List.of(logging), auth.interceptors());
        assertEquals(List.of(network), auth.networkInterceptors());
        // An unparseable date makes convertUtcToZone throw IllegalArgumentException with the
        // ParseException kept as its cause.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> DateUtils.convertUtcToZone("10 May 2024",
                TimeZone.getTimeZone("UTC"))).getCause() instanceof ParseException);
    }

    @Test
    public void unwrapsListsFromTheirValueObject() {
        // Both responses arrive wrapped in a value object, yet the clients hand back plain lists.
        List<SolutionRoleData> roles = client.getRoles(TOKEN).blockingGet();
        List<SolutionStatusData> statuses = statusClient.getSolutionStatuses(TOKEN, null).blockingGet();

        assertEquals(5, roles.size());
        assertEquals("Leak Sensor", roles.get(0).getName());
        assertEquals("1", roles.get(0).getSolutionTypeId());
        assertEquals(4, statuses.size());
        assertEquals(5, statuses.get(0).getSolutionId());
        // The status client puts the solution's target total in the first count.
        assertEquals(5, statuses.get(0).getNumSensorsOnline());
    }

    @Test
    public void translatesAuthErrorsAndPassesAnUnknownIdOn() {
        // An empty token draws a 401, which the config client wraps in an AppException with a user
        // message, keeping the HttpException as its cause.
        Throwable auth = client.getSolutionList("").test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        // A 404 for an unknown device is not translated and arrives as the HttpException itself.
        Throwable unknown = client.getDevice(TOKEN, "00137A0000000000").test().awaitDone(10, TimeUnit.SECONDS)
                .errors().get(0);

        assertTrue(auth instanceof AppException);
        assertEquals("Could not validate user credentials. Please try again.", auth.getMessage());
        assertEquals(401, ((HttpException) auth.getCause()).code());
        assertTrue(unknown instanceof HttpException);
        assertEquals(404, ((HttpException) unknown).code());
    }
}
