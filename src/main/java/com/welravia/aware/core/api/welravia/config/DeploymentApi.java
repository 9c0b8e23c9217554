package com.welravia.aware.core.api.welravia.config;

import com.welravia.aware.api.welravia.OdataHelper;
import com.welravia.aware.core.model.outbound.PendingDevice;
import com.welravia.aware.core.model.outbound.PendingSolution;
import com.welravia.aware.core.model.outbound.PendingTarget;
import com.welravia.aware.core.model.outbound.PendingTargetGroup;

import e.c.a.s;

import g.a.b;
import g.a.w;

import java.util.List;

import k.b0;

import n.b0.f_2;
import n.b0.i_2;
import n.b0.n_2;
import n.b0.o_2;
import n.b0.t;
import n.u;
import n.z.a.h_2;

/**
 * Each public method passes its arguments unchanged and in the same order to the matching
 * endpoint, so a wrapper's parameter order must track the endpoint declaration. Authorization
 * strings are sent as given; nothing here adds a prefix.
 */
public class DeploymentApi {

    /**
     * $select, $expand, $filter, $orderby and $skip are OData system query options, and keys go in
     * parentheses after the entity set name. The extra annotation sits on every endpoint that
     * returns a bare List. The paged DeploymentTargets call returns OdataHelper instead, so a new
     * endpoint should follow one form or the other.
     */
    private interface DeploymentService {

        // region Solutions

        @f_2("Solutions")
        @e.a.a.b.e.b.a
        w<List<Solution>> solutions(
                @i_2("Authorization") String authorization,
                @t("$select") String select,
                @t("$expand") String expand,
                @t("$skip") int skip,
                @t("$orderby") String orderBy
        );

        /**
         * The id goes inside the parentheses unquoted, so it lands in the key exactly as given.
         * Devices, by contrast, wraps its id in quotes.
         */
        @f_2("Solutions({id})")
        w<SolutionDetail> solution(
                @i_2("Authorization") String authorization,
                @n.b0.s("id") String id,
                @t("$select") String select,
                @t("$expand") String expand
        );

        @o_2("Solutions")
        w<PendingSolution> postSolution(
                @i_2("Authorization") String authorization,
                @n.b0.a PendingSolution body
        );

        // endregion

        // region Targets

        @f_2("Devices('{id}')")
        w<Device> device(
                @i_2("Authorization") String authorization,
                @n.b0.s("id") String id,
                @t("$select") String select,
                @t("$expand") String expand
        );

        /**
         * This uses the same quoted key form as device(), so pass the raw id without quotes.
         */
        @n_2("Devices('{id}')")
        b putDevice(
                @i_2("Authorization") String authorization,
                @n.b0.s("id") String id,
                @n.b0.a PendingDevice body
        );

        /**
         * skip is an offset into the result set. After receiving the first 50 targets, the next
         * call passes skip 50.
         */
        @f_2("DeploymentTargets")
        w<OdataHelper<DeploymentTarget>> deploymentTargets(
                @i_2("Authorization") String authorization,
                @t("$select") String select,
                @t("$filter") String filter,
                @t("$expand") String expand,
                @t("$skip") int skip,
                @t("$orderby") String orderBy
        );

        /**
         * This is a numeric key, unquoted. A null id leaves nothing to place in the path, so
         * callers must pass a value.
         */
        @f_2("DeploymentTargets({id})")
        w<DeploymentTargetDetail> deploymentTarget(
                @i_2("Authorization") String authorization,
                @n.b0.s("id") Long id,
                @t("$select") String select,
                @t("$expand") String expand
        );

        @o_2("DeploymentTargets")
        w<PendingTarget> postDeploymentTarget (
                @i_2("Authorization") String authorization,
                @n.b0.a PendingTarget body
        );

        /**
         * Update sends the same PendingTarget body as create but declares no response body type.
         */
        @n_2("DeploymentTargets({id})")
        b putDeploymentTarget (
                @i_2("Authorization") String authorization,
                @n.b0.s("id") long id,
                @n.b0.a PendingTarget body
        );

        // endregion

        // region Customers

        @f_2("AwareCustomers")
        @e.a.a.b.e.b.a
        w<List<Customer>> customers(
                @i_2("Authorization") String configuration
        );

        /**
         * The parameter named configuration, here and in the endpoints below, carries the same
         * authorization value the other calls take.
         */
        @f_2("SolutionRoles")
        @e.a.a.b.e.b.a
        w<List<SolutionRole>> solutionRoles(
                @i_2("Authorization") String configuration
        );

        // endregion

        // region Configuration

        // region Categories

        @f_2("EquipmentCategories")
        @e.a.a.b.e.b.a
        w<List<EquipmentCategory>> equipmentCategories(
                @i_2("Authorization") String configuration,
                @t("$select") String select,
                @t("$filter") String filter
        );

        @f_2("EquipmentItems")
        @e.a.a.b.e.b.a
        w<List<EquipmentItem>> equipmentItems(
                @i_2("Authorization") String configuration,
                @t("$select") String select,
                @t("$filter") String filter
        );

        // endregion

        // region Solutions

        @f_2("SolutionTypes")
        @e.a.a.b.e.b.a
        w<List<SolutionType>> solutionTypes (
                @i_2("Authorization") String configuration
        );

        // endregion

        // region Targets

        @f_2("DeploymentTargetGroups")
        @e.a.a.b.e.b.a
        w<List<TargetGroup>> targetGroups (
                @i_2("Authorization") String configuration,
                @t("customerId") long customerId
        );

        /**
         * The response is typed as PendingTargetGroup, the same type as the body sent.
         */
        @o_2("DeploymentTargetGroups")
        w<PendingTargetGroup> postTargetGroup (
                @i_2("Authorization") String configuration,
                @n.b0.a PendingTargetGroup body
        );

        @f_2("DeploymentTargetTypes")
        @e.a.a.b.e.b.a
        w<List<Type>> deploymentTargetTypes (
                @i_2("Authorization") String configuration
        );

        @f_2("SolutionTypeTargetTypeXrefs")
        @e.a.a.b.e.b.a
        w<List<SolutionTypeTargetTypeXref>> solutionTypeTargetTypeXrefs (
                @i_2("Authorization") String configuration
        );

        // endregion

        // endregion

    }

    private final DeploymentService api;

    /**
     * The service is built once here and reused for every call. CurrentStatusApi builds the same
     * way but takes preferences before client, so check argument order when constructing either.
     */
    public DeploymentApi(String baseUrl, b0 client, s preferences) {
        u.b builder = new u.b();
        builder.c(baseUrl);
        builder.b(n.a0.a.a.f(preferences));
        builder.a(h_2.d());
        builder.g(client);
        u retrofit = builder.e();

        api = retrofit.b(DeploymentService.class);
    }

    // region Solutions

    public w<List<Solution>> getSolutions(
            String authorization,
            String select,
            String expand,
            int skip,
            String orderBy
    ) {
        return api.solutions(
                authorization,
                select,
                expand,
                skip,
                orderBy
        );
    }

    public w<SolutionDetail> getSolutionDetail(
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

    public w<PendingSolution> createSolution(String authorization, PendingSolution body) {
        return api.postSolution(authorization, body);
    }

    // endregion

    // region Targets

    public w<Device> getDevice(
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

    public b updateDevice(
            String authorization,
            String id,
            PendingDevice body
    ) {
        return api.putDevice(
                authorization,
                id,
                body
        );
    }

    public w<OdataHelper<DeploymentTarget>> getDeploymentTargets(
            String authorization,
            String select,
            String filter,
            String expand,
            int skip,
            String orderBy
    ) {
        return api.deploymentTargets(
                authorization,
                select,
                filter,
                expand,
                skip,
                orderBy
        );
    }

    public w<DeploymentTargetDetail> getDeploymentTarget(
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

    public w<PendingTarget> createTarget(
            String authorization,
            PendingTarget body
    ) {
        return api.postDeploymentTarget (
                authorization,
                body
        );
    }

    public b updateDeploymentTarget (
            String authorization,
            long id,
            PendingTarget body
    ) {
        return api.putDeploymentTarget (
                authorization,
                id,
                body
        );
    }

    // endregion

    // region Customers

    public w<List<Customer>> getCustomers(
            String authorization
    ) {
        return api.customers(authorization);
    }

    public w<List<SolutionRole>> getSolutionRoles(
            String authorization
    ) {
        return api.solutionRoles(authorization);
    }

    // endregion

    // region Configuration

    // region Categories

    public w<List<EquipmentCategory>> getEquipmentCategories(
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

    public w<List<EquipmentItem>> getEquipmentItems(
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

    public w<List<SolutionType>> getSolutionTypes (
            String authorization
    ) {
        return api.solutionTypes(authorization);
    }

    // endregion

    // region Targets

    public w<List<TargetGroup>> getTargetGroups (
            String authorization,
            long customerId
    ) {
        // customerId is sent as a plain query parameter named customerId, not through $filter.
        return api.targetGroups(authorization, customerId);
    }

    public w<PendingTargetGroup> createTargetGroup (
            String authorization,
            PendingTargetGroup body
    ) {
        return api.postTargetGroup(authorization, body);
    }

    public w<List<Type>> getDeploymentTargetTypes (
            String authorization
    ) {
        return api.deploymentTargetTypes(authorization);
    }

    public w<List<SolutionTypeTargetTypeXref>> getSolutionTypeTargetTypeXrefs (
            String authorization
    ) {
        return api.solutionTypeTargetTypeXrefs(authorization);
    }

    // endregion

    // endregion

}
