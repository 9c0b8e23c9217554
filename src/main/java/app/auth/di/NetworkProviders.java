package app.auth.di;

import app.network.HttpClientProvider;
import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.network.repository.MultiAuthRepository;
import com.welravia.aware.api.welravia.AcceptHeaderInterceptor;
import com.welravia.aware.api.welravia.SubscriptionKeyInterceptor;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Factory methods for creating network-related dependencies.
 */
class NetworkProviders {

	/**
	 * Multi-login client: accept-header and subscription-key interceptors, the given logging argument,
	 * and null as the fourth argument.
	 */
	static OkHttpClient createMultiLoginClient(DeviceIdProvider deviceIdProvider, okhttp3.logging.HttpLoggingInterceptor logging) {
		SubscriptionKeyInterceptor subscription = new SubscriptionKeyInterceptor("YOUR_SUBSCRIPTION_KEY_1", deviceIdProvider);
		AcceptHeaderInterceptor accept = new AcceptHeaderInterceptor();
		return HttpClientProvider.instance.createClient(accept, logging, subscription, null);
	}

	/**
	 * Each repository factory builds a new instance from its own base URL, client and Moshi instance;
	 * nothing is cached here.
	 */
	static MultiAuthRepository createMultiAuthRepository(String baseUrl, OkHttpClient client, Moshi moshi) {
		return new MultiAuthRepository(baseUrl, client, moshi);
	}

	static OkHttpClient createDeviceClient(DeviceIdProvider deviceIdProvider, okhttp3.logging.HttpLoggingInterceptor logging) {
		// Built the same way as createMultiLoginClient; only the subscription key differs between the
		// two clients.
		SubscriptionKeyInterceptor subscription = new SubscriptionKeyInterceptor("YOUR_SUBSCRIPTION_KEY_2", deviceIdProvider);
		AcceptHeaderInterceptor accept = new AcceptHeaderInterceptor();
		return HttpClientProvider.instance.createClient(accept, logging, subscription, null);
	}

	static AuthRepository createAuthRepository(String baseUrl, OkHttpClient client, Moshi moshi) {
		return new AuthRepository(baseUrl, client, moshi);
	}

	static DeviceRepository createDeviceRepository(String baseUrl, OkHttpClient client, Moshi moshi) {
		return new DeviceRepository(baseUrl, client, moshi);
	}

	/**
	 * No accept-header or subscription-key interceptor, so requests on this client carry neither
	 * header.
	 */
	static OkHttpClient createDefaultClient(okhttp3.logging.HttpLoggingInterceptor logging) {
		return HttpClientProvider.instance.createClient(null, logging, null, null);
	}
}
