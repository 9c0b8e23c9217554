/*
 * Assembles the status client: an OkHttp client with four interceptors from HttpClientProvider,
 * wrapped in a CurrentStatusApi and then in an AwareStatusClient.
 */
package app.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import com.welravia.aware.api.welravia.AcceptHeaderInterceptor;
import com.welravia.aware.api.welravia.SubscriptionKeyInterceptor;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.core.api.welravia.data.CurrentStatusApi;

import app.http.HttpClientProvider;
import app.sync.AwareStatusClient;

class DataServiceProvider {

    /**
     * Reads the same aware.config.url property and default as ApiServiceProvider, so both clients
     * start from the same base URL.
     */
    static AwareStatusClient createDataService(okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, com.squareup.moshi.Moshi moshi, DeviceIdProvider deviceIdProvider) {

        SubscriptionKeyInterceptor keyInterceptor = new SubscriptionKeyInterceptor("", deviceIdProvider);
        AcceptHeaderInterceptor acceptInterceptor = new AcceptHeaderInterceptor();
        StethoInterceptor stethoInterceptor = new StethoInterceptor();
        okhttp3.OkHttpClient client = HttpClientProvider.instance.createClient(acceptInterceptor, loggingInterceptor, keyInterceptor, stethoInterceptor);
        // CurrentStatusApi takes Moshi before the client, the reverse of DeploymentApi in
        // ApiServiceProvider.
        return new AwareStatusClient(new CurrentStatusApi(System.getProperty("aware.config.url", "https://config.example/v0/"), moshi, client));
    }

}
