package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppException;
import app.di.ApiServiceFactory;
import app.di.DataServiceFactory;
import app.di.MoshiProvider;
import app.model.SolutionBundle;
import app.model.SolutionRoleData;
import app.model.SolutionStatusData;
import app.model.TargetData;

import com.squareup.moshi.Moshi;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.core.model.outbound.PendingTarget;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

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
        DeviceIdProvider noDeviceId = new DeviceIdProvider() {
            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public void setDeviceId(String deviceId) {
            }
        };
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
        for (int i = 0; i < 150; i++) {
            PendingTarget target = new PendingTarget();
            target.setSolutionId(7L);
            target.setTargetTypeId(1L);
            target.setTargetName(String.format("Loft %03d", i + 2));
            target.setActive(true);
            client.postTarget(TOKEN, target).blockingGet();
        }

        SolutionBundle bundle = client.getSolutionDetail(TOKEN, "7").blockingGet();

        List<TargetData> targets = bundle.getTargetData();
        Set<String> ids = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (TargetData target : targets) {
            ids.add(target.getId());
            names.add(target.getName());
        }
        assertEquals(151, targets.size());
        assertEquals(151, ids.size());
        assertTrue(names.contains("Loft 1") && names.contains("Loft 151"));
        assertEquals("Harbor Lofts", bundle.getSolutionData().getProperty().getPropertyName());
    }

    @Test
    public void unwrapsListsFromTheirValueObject() {
        List<SolutionRoleData> roles = client.getRoles(TOKEN).blockingGet();
        List<SolutionStatusData> statuses = statusClient.getDeviceStatuses(TOKEN, null).blockingGet();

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
        Throwable auth = client.getSolutionList("").test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        Throwable unknown = client.getDevices(TOKEN, "00137A0000000000").test().awaitDone(10, TimeUnit.SECONDS)
                .errors().get(0);

        assertTrue(auth instanceof AppException);
        assertEquals("Could not validate user credentials. Please try again.", auth.getMessage());
        assertEquals(401, ((HttpException) auth.getCause()).code());
        assertTrue(unknown instanceof HttpException);
        assertEquals(404, ((HttpException) unknown).code());
    }
}
