/*
 * Wraps one Retrofit service that talks to an OData-style REST backend for solutions, devices,
 * deployment targets, customers and configuration lookups. The constructor builds the service from
 * a base URL, Moshi for JSON bodies and an OkHttp client. Each public method then forwards its
 * arguments unchanged to the matching interface method. Every call takes the raw Authorization
 * header value from its caller, and nothing here stores credentials. Results come back as RxJava 2
 * Single or Completable values. Because the call adapter comes from
 * RxJava2CallAdapterFactory.create(), no request is sent until subscription, each subscription
 * sends a new request, and the request runs on the subscribing thread.
 */
package com.welravia.aware.core.api.welravia.config;

import com.welravia.aware.api.welravia.OdataHelper;
import com.welravia.aware.core.model.outbound.PendingDevice;
import com.welravia.aware.core.model.outbound.PendingSolution;
import com.welravia.aware.core.model.outbound.PendingTarget;
import com.welravia.aware.core.model.outbound.PendingTargetGroup;

import com.squareup.moshi.Moshi;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DeploymentApi {

    /**
     * Declares the HTTP endpoints; paths resolve against the constructor's base URL, and the
     * $-prefixed query names are OData system query options. Retrofit leaves out any query whose
     * argument is null, so passing null for select, expand, filter or orderBy drops that option,
     * while int and long arguments are always sent.
     */
    private interface DeploymentService {

        // region Solutions

        @GET("Solutions")
        @app.http.qualifier.ServiceQualifier
        Single<List<Solution>> solutions(
                @Header("Authorization") String authorization,
                @Query("$select") String select,
                @Query("$expand") String expand,
                @Query("$skip") int skip,
                @Query("$orderby") String orderBy
        );

        /**
         * The id goes between the parentheses without quotes, so an id of 42 requests
         * Solutions(42); the Devices paths below quote their key instead.
         */
        @GET("Solutions({id})")
        Single<SolutionDetail> solution(
                @Header("Authorization") String authorization,
                @retrofit2.http.Path("id") String id,
                @Query("$select") String select,
                @Query("$expand") String expand
        );

        /**
         * Moshi serialises the PendingSolution as the JSON body, and the server's reply is decoded
         * back into the same type.
         */
        @POST("Solutions")
        Single<PendingSolution> postSolution(
                @Header("Authorization") String authorization,
                @retrofit2.http.Body PendingSolution body
        );

        // endregion

        // region Targets

        @GET("Devices('{id}')")
        Single<Device> device(
                @Header("Authorization") String authorization,
                @retrofit2.http.Path("id") String id,
                @Query("$select") String select,
                @Query("$expand") String expand
        );

        /**
         * Uses the same quoted-key path as the device GET above, so an id of abc becomes
         * Devices('abc'). As a Completable it ignores any response body and completes on a 2xx
         * status; any other status arrives as an error.
         */
        @PATCH("Devices('{id}')")
        Completable patchDevice(
                @Header("Authorization") String authorization,
                @retrofit2.http.Path("id") String id,
                @retrofit2.http.Body PendingDevice body
        );

        /**
         * Unlike the bare-list endpoints, this one accepts a $filter and decodes into an
         * OdataHelper wrapper, and it carries no ServiceQualifier annotation. Because skip is a
         * primitive, $skip=0 is still sent for the first page.
         */
        @GET("DeploymentTargets")
        Single<OdataHelper<DeploymentTarget>> deploymentTargets(
                @Header("Authorization") String authorization,
                @Query("$select") String select,
                @Query("$filter") String filter,
                @Query("$expand") String expand,
                @Query("$skip") int skip,
                @Query("$orderby") String orderBy
        );

        /**
         * The id is a boxed Long here, and Retrofit refuses a null path value, so a null id fails
         * before any request reaches the server.
         */
        @GET("DeploymentTargets({id})")
        Single<DeploymentTargetDetail> deploymentTarget(
                @Header("Authorization") String authorization,
                @retrofit2.http.Path("id") Long id,
                @Query("$select") String select,
                @Query("$expand") String expand
        );

        /**
         * The server's reply to the create is decoded into PendingTarget, the same type that was
         * sent.
         */
        @POST("DeploymentTargets")
        Single<PendingTarget> postDeploymentTarget (
                @Header("Authorization") String authorization,
                @retrofit2.http.Body PendingTarget body
        );

        /**
         * Takes a primitive long id, unlike the Long in the GET above, and reuses PendingTarget as
         * the PATCH body.
         */
        @PATCH("DeploymentTargets({id})")
        Completable patchDeploymentTarget (
                @Header("Authorization") String authorization,
                @retrofit2.http.Path("id") long id,
                @retrofit2.http.Body PendingTarget body
        );

        // endregion

        // region Customers

        @GET("AwareCustomers")
        @app.http.qualifier.ServiceQualifier
        Single<List<Customer>> customers(
                @Header("Authorization") String authorization
        );

        @GET("SolutionRoles")
        @app.http.qualifier.ServiceQualifier
        Single<List<SolutionRole>> solutionRoles(
                @Header("Authorization") String authorization
        );

        // endregion

        // region Configuration

        // region Categories

        @GET("EquipmentCategories")
        @app.http.qualifier.ServiceQualifier
        Single<List<EquipmentCategory>> equipmentCategories(
                @Header("Authorization") String authorization,
                @Query("$select") String select,
                @Query("$filter") String filter
        );

        @GET("EquipmentItems")
        @app.http.qualifier.ServiceQualifier
        Single<List<EquipmentItem>> equipmentItems(
                @Header("Authorization") String authorization,
                @Query("$select") String select,
                @Query("$filter") String filter
        );

        // endregion

        // region Solutions

        @GET("SolutionTypes")
        @app.http.qualifier.ServiceQualifier
        Single<List<SolutionType>> solutionTypes (
                @Header("Authorization") String authorization
        );

        // endregion

        // region Targets

        @GET("DeploymentTargetGroups")
        @app.http.qualifier.ServiceQualifier
        Single<List<TargetGroup>> targetGroups (
                @Header("Authorization") String authorization,
                @Query("customerId") long customerId
        );

        /**
         * The group list above narrows by a plain customerId query parameter rather than an OData
         * $filter. This POST sends a PendingTargetGroup body and decodes the reply into the same
         * type.
         */
        @POST("DeploymentTargetGroups")
        Single<PendingTargetGroup> postTargetGroup (
                @Header("Authorization") String authorization,
                @retrofit2.http.Body PendingTargetGroup body
        );

        @GET("DeploymentTargetTypes")
        @app.http.qualifier.ServiceQualifier
        Single<List<Type>> deploymentTargetTypes (
                @Header("Authorization") String authorization
        );

        @GET("SolutionTypeTargetTypeXrefs")
        @app.http.qualifier.ServiceQualifier
        Single<List<SolutionTypeTargetTypeXref>> solutionTypeTargetTypeXrefs (
                @Header("Authorization") String authorization
        );

        // endregion

        // endregion

    }

    /**
     * Assigned once in the constructor, so every wrapper call shares the same proxy, base URL and
     * client.
     */
    private final DeploymentService api;

    /**
     * The service is built once here and reused for every call. CurrentStatusApi builds the same
     * way but takes moshi before client, so check argument order when constructing either.
     */
    public DeploymentApi(String baseUrl, OkHttpClient client, Moshi moshi) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws if a base URL that has a path doesn't end in a slash, because relative
        // paths such as Solutions resolve against it.
        builder.baseUrl(baseUrl);
        // Moshi handles both request and response bodies. If Moshi can't build an adapter for a
        // body type, the first call to that method throws.
        builder.addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi));
        // Supplies Single and Completable return types. Without it, invoking any method here
        // throws, because Retrofit would have no adapter for these types.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Every request goes through this client, with whatever interceptors and timeouts the
        // caller set on it.
        builder.client(client);
        Retrofit retrofit = builder.build();

        // Returns a proxy that turns each interface call into an HTTP request by reading that
        // method's annotations.
        api = retrofit.create(DeploymentService.class);
    }

    // region Solutions

    public Single<List<Solution>> getSolutions(
            String authorization,
            String select,
            String expand,
            int skip,
            String orderBy
    ) {
        // To page through results, raise skip by the page size on each call, for example 0, then
        // 50.
        return api.solutions(
                authorization,
                select,
                expand,
                skip,
                orderBy
        );
    }

    public Single<SolutionDetail> getSolutionDetail(
            String authorization,
            String id,
            String select,
            String expand
    ) {
        return api.solution(
                authorization,
                id,
                select,
                expand
        );
    }

    public Single<PendingSolution> createSolution(String authorization, PendingSolution body) {
        return api.postSolution(authorization, body);
    }

    // endregion

    // region Targets

    public Single<Device> getDevice(
            String authorization,
            String id,
            String select,
            String expand
    ) {
        return api.device(
                authorization,
                id,
                select,
                expand
        );
    }

    public Completable updateDevice(
            String authorization,
            String id,
            PendingDevice body
    ) {
        // Emits no value; a 2xx status completes it, and the PATCH is sent again on every new
        // subscription.
        return api.patchDevice(
                authorization,
                id,
                body
        );
    }

    public Single<OdataHelper<DeploymentTarget>> getDeploymentTargets(
            String authorization,
            String select,
            String filter,
            String expand,
            int skip,
            String orderBy
    ) {
        // filter takes an OData filter expression string, and callers read the items out of the
        // OdataHelper wrapper.
        return api.deploymentTargets(
                authorization,
                select,
                filter,
                expand,
                skip,
                orderBy
        );
    }

    public Single<DeploymentTargetDetail> getDeploymentTarget(
            String authorization,
            Long id,
            String select,
            String expand
    ) {
        return api.deploymentTarget(
                authorization,
                id,
                select,
                expand
        );
    }

    public Single<PendingTarget> createTarget(
            String authorization,
            PendingTarget body
    ) {
        return api.postDeploymentTarget (
                authorization,
                body
        );
    }

    public Completable updateDeploymentTarget (
            String authorization,
            long id,
            PendingTarget body
    ) {
        return api.patchDeploymentTarget (
                authorization,
                id,
                body
        );
    }

    // endregion

    // region Customers

    public Single<List<Customer>> getCustomers(
            String authorization
    ) {
        // Only the header is sent, so no select, filter or paging options reach the server.
        return api.customers(authorization);
    }

    public Single<List<SolutionRole>> getSolutionRoles(
            String authorization
    ) {
        return api.solutionRoles(authorization);
    }

    // endregion

    // region Configuration

    // region Categories

    public Single<List<EquipmentCategory>> getEquipmentCategories(
            String authorization,
            String select,
            String filter
    ) {
        return api.equipmentCategories(
                authorization,
                select,
                filter
        );
    }

    public Single<List<EquipmentItem>> getEquipmentItems(
            String authorization, String select, String filter
    ) {
        return api.equipmentItems(
                authorization,
                select,
                filter
        );
    }

    // endregion

    // region Solutions

    public Single<List<SolutionType>> getSolutionTypes (
            String authorization
    ) {
        return api.solutionTypes(authorization);
    }

    // endregion

    // region Targets

    public Single<List<TargetGroup>> getTargetGroups (
            String authorization,
            long customerId
    ) {
        // customerId is a primitive and always sent, so this method can't request groups without a
        // customer filter.
        return api.targetGroups(authorization, customerId);
    }

    public Single<PendingTargetGroup> createTargetGroup (
            String authorization,
            PendingTargetGroup body
    ) {
        return api.postTargetGroup(authorization, body);
    }

    public Single<List<Type>> getDeploymentTargetTypes (
            String authorization
    ) {
        return api.deploymentTargetTypes(authorization);
    }

    public Single<List<SolutionTypeTargetTypeXref>> getSolutionTypeTargetTypeXrefs (
            String authorization
    ) {
        return api.solutionTypeTargetTypeXrefs(authorization);
    }

    // endregion

    // endregion

}
