package app.model

/**
 * Every field except deviceOutputs is nullable, and equality is by reference, not field values.
 */
class DeviceSnapshot(val id : Long?, val name : String?, val code : String?, val type : String?, val ownerId : Long?,
                         val parentId : Long?, val status : String?, val createdAt : Long?, val description : String?,
                         val label : String?, val active : Boolean?, val version : Long?, val address : String?,
                         val city : String?, val updatedAt : Long?, val zip : String?, val state : String?,
                         val country : String?, val rank : Int?, val weight : Long?,
                         val deviceOutputs : List<DeviceOutputData>)
