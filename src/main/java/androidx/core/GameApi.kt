/*
 * Declares the game server's endpoints as suspend functions, whose annotations give each call's
 * HTTP method and relative path. Every call takes its headers as a map, so each request carries
 * the header set computed for it. POST calls that carry data send the prepared string as the body,
 * and the rest send headers only. Most answers come wrapped in ApiResult with a typed payload.
 * Binding and shop purchases use their own result types instead.
 */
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
 * The game server's API (ApiClient.api() gives it). body is the encrypted JSON that a RequestBodies builder made
 * ("" without one); headers are BaseViewModel.buildParams's signed headers. The paths are named
 * here only: the stand-in server (stubs/) routes by these annotations.
 */
interface GameApi {

    /**
     * Reads the publicity state with headers only. buyPublicity answers with the same
     * PublicityStateBean type.
     */
    @GET("publicity/state")
    suspend fun publicityState(@HeaderMap headers: Map<String, String>): ApiResult<PublicityStateBean>

    /** Device sign-in, body RequestBodies.signIn(). */
    @POST("user/auth")
    suspend fun signIn(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<AuthBean>

    /** Open-ad show (1) or click (2) report, body RequestBodies.reportAd. */
    @POST("ad/report")
    suspend fun reportAd(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<Any>

    /** Buys a food with diamonds, body RequestBodies.buyFood. */
    @POST("food/buy")
    suspend fun buyFood(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<BuildingBuyBean>

    /** The double level-up reward, body RequestBodies.doubleLevelReward(level, aSign). */
    @POST("level/double")
    suspend fun doubleLevelReward(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LevelUpDoubleBean>

    /** The cloud save. */
    @GET("game/data")
    suspend fun gameData(@HeaderMap headers: Map<String, String>): ApiResult<GameDataBean>

    /** Binds a web account, body RequestBodies.bindWeb(url). */
    @POST("user/bind")
    suspend fun bindWeb(@Body body: String, @HeaderMap headers: Map<String, String>): BindApiResult

    /** The task lists, body RequestBodies.taskList(level). */
    @POST("task/list")
    suspend fun taskList(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<TaskListBean>

    /** The level-up reward, body RequestBodies.levelReward(level). */
    @POST("level/reward")
    suspend fun levelReward(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LevelUpBean>

    /** Claims a task, body RequestBodies.claimTask. */
    @POST("task/claim")
    suspend fun claimTask(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<TaskRewardBean>

    /** Buys publicity (id 1 by videos, else with diamonds), body RequestBodies.buyPublicity. */
    @POST("publicity/buy")
    suspend fun buyPublicity(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<PublicityStateBean>

    /**
     * Fetches the shop's goods. A purchase goes through buyGoods, whose answer is a ShopApiResult
     * rather than an ApiResult.
     */
    @GET("shop/list")
    suspend fun shopList(@HeaderMap headers: Map<String, String>): ApiResult<ShopListBean>

    /** Google login, body RequestBodies.googleLogin. */
    @POST("user/login")
    suspend fun googleLogin(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LoginBean>

    /** Opens the gift box. */
    @POST("giftbox/open")
    suspend fun openGiftBox(@HeaderMap headers: Map<String, String>): ApiResult<GiftBoxBean>

    /**
     * Reads the gift box's state without opening it. openGiftBox answers with the same GiftBoxBean
     * type.
     */
    @GET("giftbox/state")
    suspend fun giftBoxState(@HeaderMap headers: Map<String, String>): ApiResult<GiftBoxBean>

    /** Uploads the save, body RequestBodies.syncGameData(save); the answer is the stored save's length. */
    @POST("game/sync")
    suspend fun syncGameData(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<Any>

    /**
     * Fetches the open ad with headers only. Its show and click are then reported through
     * reportAd.
     */
    @GET("ad/open")
    suspend fun openAd(@HeaderMap headers: Map<String, String>): ApiResult<OpenAdBean>

    /** Buys shop goods, body RequestBodies.buyGoods. */
    @POST("shop/buy")
    suspend fun buyGoods(@Body body: String, @HeaderMap headers: Map<String, String>): ShopApiResult

    /**
     * Reads the lucky-draw info. getLuckyDrawReward then spins the wheel and sends its own body.
     */
    @GET("luckydraw/info")
    suspend fun getLuckyDrawInfo(@HeaderMap headers: Map<String, String>): ApiResult<LuckyDrawBean>

    /** Spins the wheel, body RequestBodies.reward(todayNum). */
    @POST("luckydraw/draw")
    suspend fun getLuckyDrawReward(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<LuckyDrawRewardBean>

    /**
     * Reads the activation info with headers only.
     */
    @GET("activation/info")
    suspend fun activationInfo(@HeaderMap headers: Map<String, String>): ApiResult<ActivationInfoBean>

    /**
     * A POST with no body, so only the headers go with it. The answer is a LoginBean, the same
     * type googleLogin returns.
     */
    @POST("activation/activate")
    suspend fun activate(@HeaderMap headers: Map<String, String>): ApiResult<LoginBean>

    /**
     * Reads the upgrade price configuration. buyUpgrade then buys one upgrade by id.
     */
    @GET("upgrade/prices")
    suspend fun getPriceConfig(@HeaderMap headers: Map<String, String>): ApiResult<UpgradeConfigBean>

    /** Buys an upgrade, body RequestBodies.buyUpgrade(id). */
    @POST("upgrade/buy")
    suspend fun buyUpgrade(@Body body: String, @HeaderMap headers: Map<String, String>): ApiResult<UpgradeBean>
}
