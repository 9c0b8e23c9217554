package com.welravia.aware.core.model.outbound;

import com.squareup.moshi.Json;

import kotlin.Metadata;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Lcom/welravia/aware/core/model/outbound/PendingDeviceAssignment;", "", "<init>", "()V", "core_awareRelease"}, mv = {1, 1, 15})
public final class PendingDeviceAssignment {
    
    @Json(name = "ChangeDate")
    public static void changeDate$annotations() {
    }
    
    @Json(name = "ChangeUserId")
    public static void changeUserId$annotations() {
    }
    
    @Json(name = "CreateDate")
    public static void createDate$annotations() {
    }
    
    @Json(name = "CreateUserId")
    public static void createUserId$annotations() {
    }
    
    @Json(name = "DeviceId")
    public static void deviceId$annotations() {
    }
    
    @Json(name = "Id")
    public static void id$annotations() {
    }
    
    @Json(name = "SolutionId")
    public static void solutionId$annotations() {
    }
    
    @Json(name = "SolutionRoleId")
    public static void solutionRoleId$annotations() {
    }
    
    @Json(name = "StartDate")
    public static void startDate$annotations() {
    }
    
    @Json(name = "DeploymentTargetId")
    public static void targetId$annotations() {
    }
}
