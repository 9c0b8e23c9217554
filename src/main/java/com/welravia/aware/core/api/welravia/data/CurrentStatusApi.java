package com.welravia.aware.core.api.welravia.data;

import com.welravia.aware.api.welravia.OdataHelper;

import e.c.a.s;

import g.a.w;

import java.util.List;

import k.b0;

import n.b0.f_2;
import n.b0.i_2;
import n.b0.t;
import n.u;
import n.z.a.h_2;

/**
 * This is built the same way as DeploymentApi, but the constructor takes preferences before
 * client, the reverse of DeploymentApi's order.
 */
public class CurrentStatusApi {

    private interface CurrentStatusService {

        // region Outputs
        @f_2("DeviceOutputs")
        w<OdataHelper<DeviceCurrentOutput>> deviceOutputs(
                @i_2("Authorization") String authorization,
                @t("deviceId") String deviceId
        );

        // endregion

        // region statuses
        @f_2("CurrentSolutionStatuses")
        @e.a.a.b.e.b.a
        w<List<CurrentSolutionStatus>> currentSolutionStatuses(
                @i_2("Authorization") String authorization,
                @t("solutionId") Integer solutionId
        );

        // endregion

    }

    private final CurrentStatusService api;

    public CurrentStatusApi(String baseUrl, s preferences, b0 client) {
        u.b builder = new u.b();
        builder.c(baseUrl);
        builder.b(n.a0.a.a.f(preferences));
        builder.a(h_2.d());
        builder.g(client);
        u retrofit = builder.e();

        api = retrofit.b(CurrentStatusService.class);
    }

    // region Outputs

    public w<OdataHelper<DeviceCurrentOutput>> getDeviceOutputs(String authorization, String deviceId) {
        // deviceId goes as a plain query parameter. The result comes wrapped in OdataHelper,
        // unlike the bare list from getCurrentSolutionStatuses.
        return api.deviceOutputs(authorization, deviceId);
    }

    // endregion

    // region Statuses

    public w<List<CurrentSolutionStatus>> getCurrentSolutionStatuses(
            String authorization,
            Integer solutionId
    ) {
        return api.currentSolutionStatuses(authorization, solutionId);
    }

    // endregion

}
