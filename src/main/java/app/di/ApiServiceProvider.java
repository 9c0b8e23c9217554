/*
 * Assembles the config client: an OkHttp client with four interceptors from HttpClientProvider,
 * wrapped in a DeploymentApi and then in an AwareConfigClient.
 */
package app.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import com.welravia.aware.api.welravia.AcceptHeaderInterceptor;
import com.welravia.aware.api.welravia.SubscriptionKeyInterceptor;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.core.api.welravia.config.DeploymentApi;

import app.http.HttpClientProvider;
import app.sync.AwareConfigClient;

class ApiServiceProvider {

    /**
     * The base URL comes from the aware.config.url system property when it is set, and otherwise
     * from the built-in default; the interceptors are created fresh on each call, so each client
     * gets its own set.
     */
    static AwareConfigClient createApiService(okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, com.squareup.moshi.Moshi moshi, DeviceIdProvider deviceIdProvider) {

        SubscriptionKeyInterceptor keyInterceptor = new SubscriptionKeyInterceptor("", deviceIdProvider);
        AcceptHeaderInterceptor acceptInterceptor = new AcceptHeaderInterceptor();
        StethoInterceptor stethoInterceptor = new StethoInterceptor();
        okhttp3.OkHttpClient client = HttpClientProvider.instance.createClient(acceptInterceptor, loggingInterceptor, keyInterceptor, stethoInterceptor);
        // DeploymentApi takes the client before Moshi; CurrentStatusApi in DataServiceProvider
        // takes them the other way round.
        return new AwareConfigClient(new DeploymentApi(System.getProperty("aware.config.url", "https://config.example/v0/"), client, moshi));
    }

}
