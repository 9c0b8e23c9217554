/*
 * One customer row: name, external id with its source, timezone id and active flag.
 */
package com.welravia.aware.core.db

class CustomerEntity(val id: Long,
                val name: String,
                val externalId: Long,
                val externalIdSource: Long,
                val timezoneId: Long,
                val isActive: Boolean,
)
