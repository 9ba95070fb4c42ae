/*
 * Gson target for the decoded JWT payload; @Keep keeps these classes and fields under shrinking,
 * and an absent field stays null.
 */
package model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The payload part of the sign-in JWT; it is stored as "organization_data" and the drawer shows its user name.
 */
@Keep
data class JwtPayload(@SerializedName("user") val user: User?) {
    @Keep
    data class User(@SerializedName("userName") val userName: String?)
}
