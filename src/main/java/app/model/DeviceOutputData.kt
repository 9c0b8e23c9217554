/*
 * Holds one device output reading: its type, name, value, unit and posting date.
 */
package app.model

class DeviceOutputData(deviceId : String,
                        val outputId : Long,
                        val outputTypeName : String,
                        val name : String?, val value : Double,
                        val postDate : String,
                        val unit : String?)
