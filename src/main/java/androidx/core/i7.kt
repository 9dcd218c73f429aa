package androidx.core

import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean
import com.selnonex.pocketfood.http.bean.ad.OpenAdBean
import com.selnonex.pocketfood.http.bean.auth.AuthBean
import com.selnonex.pocketfood.http.bean.building.BuildingBuyBean
import com.selnonex.pocketfood.http.bean.game.GameDataBean
import com.selnonex.pocketfood.http.bean.giftbox.GiftBoxBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean
import com.selnonex.pocketfood.http.bean.login.LoginBean
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawBean
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawRewardBean
import com.selnonex.pocketfood.http.bean.publicity.PublicityStateBean
import com.selnonex.pocketfood.http.bean.shop.ShopListBean
import com.selnonex.pocketfood.http.bean.task.TaskListBean
import com.selnonex.pocketfood.http.bean.task.TaskRewardBean
import com.selnonex.pocketfood.http.bean.upgrade.UpgradeBean
import com.selnonex.pocketfood.http.bean.upgrade.UpgradeConfigBean
import com.selnonex.pocketfood.http.result.ApiResult
import com.selnonex.pocketfood.http.result.BindApiResult
import com.selnonex.pocketfood.http.result.ShopApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The game server's API (su0.e.i() gives it). body is the encrypted JSON that a vt0 builder made
 * ("" without one); headers are BaseViewModel.buildParams's signed headers. The paths are named
 * here only: the stand-in server (stubs/) routes by these annotations.
 */
interface i7 {

    @GET("publicity/state")
    suspend fun a(@HeaderMap headers: Map<String, String>): ApiResult<PublicityStateBean>

    /** Device sign-in, body vt0.b(). */
    @POST("user/auth")
    suspend fun b(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<AuthBean>

    /** Open-ad show (1) or click (2) report, body vt0.e. */
    @POST("ad/report")
    suspend fun c(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<Any>

    /** Buys a food with diamonds, body vt0.d. */
    @POST("food/buy")
    suspend fun d(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<BuildingBuyBean>

    /** The double level-up reward, body vt0.h(level, aSign). */
    @POST("level/double")
    suspend fun e(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LevelUpDoubleBean>

    /** The cloud save. */
    @GET("game/data")
    suspend fun f(@HeaderMap headers: Map<String, String>): ApiResult<GameDataBean>

    /** Binds a web account, body vt0.c(url). */
    @POST("user/bind")
    suspend fun g(@Body body: String, @HeaderMap headers: Map<String, String>): BindApiResult

    /** The task lists, body vt0.m(level). */
    @POST("task/list")
    suspend fun h(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<TaskListBean>

    /** The level-up reward, body vt0.i(level). */
    @POST("level/reward")
    suspend fun i(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LevelUpBean>

    /** Claims a task, body vt0.n. */
    @POST("task/claim")
    suspend fun j(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<TaskRewardBean>

    /** Buys publicity (id 1 by videos, else with diamonds), body vt0.j. */
    @POST("publicity/buy")
    suspend fun k(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<PublicityStateBean>

    @GET("shop/list")
    suspend fun l(@HeaderMap headers: Map<String, String>): ApiResult<ShopListBean>

    /** Google login, body vt0.f. */
    @POST("user/login")
    suspend fun p(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LoginBean>

    /** Opens the gift box. */
    @POST("giftbox/open")
    suspend fun r(@HeaderMap headers: Map<String, String>): ApiResult<GiftBoxBean>

    @GET("giftbox/state")
    suspend fun u(@HeaderMap headers: Map<String, String>): ApiResult<GiftBoxBean>

    /** Uploads the save, body vt0.l(save); the answer is the stored save's length. */
    @POST("game/sync")
    suspend fun v(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<Any>

    @GET("ad/open")
    suspend fun w(@HeaderMap headers: Map<String, String>): ApiResult<OpenAdBean>

    /** Buys shop goods, body vt0.k. */
    @POST("shop/buy")
    suspend fun x(@Body body: String, @HeaderMap headers: Map<String, String>): ShopApiResult

    @GET("luckydraw/info")
    suspend fun getLuckyDrawInfo(@HeaderMap headers: Map<String, String>): ApiResult<LuckyDrawBean>

    /** Spins the wheel, body vt0.reward(todayNum). */
    @POST("luckydraw/draw")
    suspend fun getLuckyDrawReward(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LuckyDrawRewardBean>

    @GET("activation/info")
    suspend fun activationInfo(@HeaderMap headers: Map<String, String>): ApiResult<ActivationInfoBean>

    @POST("activation/activate")
    suspend fun activate(@HeaderMap headers: Map<String, String>): ApiResult<LoginBean>

    @GET("upgrade/prices")
    suspend fun getPriceConfig(@HeaderMap headers: Map<String, String>): ApiResult<UpgradeConfigBean>

    /** Buys an upgrade, body vt0.discount(id). */
    @POST("upgrade/buy")
    suspend fun getDiscount(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<UpgradeBean>
}
