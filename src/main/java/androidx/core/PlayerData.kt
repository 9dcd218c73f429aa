/*
 * Holds the player's balance, income rate, level, bonus multiplier and play time as Compose state
 * backed by AppSettings, and runs three self-reposting main-thread tasks once scheduleTasks is
 * called. Every second in the foreground, triggerIncome rebuilds the rate from the board's foods
 * and adds it to the balance; every 40 s, triggerProgressCheck may dispatch a food generation;
 * every 180 s, triggerSave persists play time. Balance writes share one lock on balanceState, and
 * spendBalance clears balanceEnabled while deducting so addBalance skips during a spend. Every
 * rate change goes through updateRate, which folds in the bonus multiplier and the double-reward
 * flag.
 */
package androidx.core

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import com.selnonex.pocketfood.app.App
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import kotlin.random.Random

/**
 * The player's progress: coins, income, highest level and play time.
 */
object PlayerData {

    // --- 状态读写 ---
    private val balanceState = mutableStateOf(AppSettings.balance())
    /**
     * Starts at 0 and is only written by updateRate, so the shown rate stays 0 until the first
     * income tick or rate update.
     */
    private val rateState = mutableStateOf(0.0)
    private val levelState = mutableStateOf(AppSettings.level())

    private val alphaState = mutableStateOf(0f)

    // 双倍奖励状态
    private val doubleRewardState = mutableStateOf(false)

    // 倍率状态
    private val multiplierState = mutableStateOf(1f)

    // 只读状态
    val balance: State<Double> get() = balanceState
    val rate: State<Double> get() = rateState
    val level: State<Int> get() = levelState
    val multiplier: State<Float> get() = multiplierState
    val alpha: State<Float> get() = alphaState
    val doubleReward: State<Boolean> get() = doubleRewardState

    // --- 时间追踪 ---
    private var savedPlayTimeMs = -1L // 已保存的游玩时间（毫秒），-1 表示未设置
    /**
     * elapsedRealtime keeps counting while the device sleeps, so play time includes sleep.
     */
    private var startElapsedMs = SystemClock.elapsedRealtime() // 计时起点（系统启动以来毫秒）

    /**
     * Kept so that a new countdown can cancel the previous one, leaving a single timer able to
     * clear the double reward.
     */
    private var expiryTimer: CountDownTimer? = null

    // --- 内部开关 ---
    private var balanceEnabled = true // 是否允许增加余额
    private var tickEnabled = true    // 定时检查时是否允许派发生成动作

    // --- 定时任务封装 ---
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The tasks are held as lambdas so that each trigger can repost itself with postDelayed.
     */
    private val progressCheckTask: () -> Unit = {
        triggerProgressCheck()
    }
    private val saveTask: () -> Unit = {
        triggerSave()
    }
    private val incomeTask: () -> Unit = {
        triggerIncome()
    }
    /**
     * Only ever set to true, so once the loops start they keep running for the life of this
     * object.
     */
    private var scheduled = false

    // ---------- 公开接口 ----------

    fun scheduleTasks() {
        // The first runs come after 40 s, 180 s and 1 s. Each task reposts itself, so only the
        // first call starts them.
        if (scheduled) return
        scheduled = true
        mainHandler.postDelayed({ progressCheckTask() }, 40_000)
        mainHandler.postDelayed({ saveTask() }, 180_000)
        mainHandler.postDelayed({ incomeTask() }, 1_000)
    }

    /** 获取当前游戏总时间（毫秒），未设置时为 -1 */
    fun getPlayTimeMs(): Long =
        if (savedPlayTimeMs != -1L) {
            // For example, a saved value of 60_000 with 5_000 ms since the restore gives 65_000.
            SystemClock.elapsedRealtime() - startElapsedMs + savedPlayTimeMs
        } else -1L

    /**
     * 设置基础倍率，按加成倍率与双倍状态计算实际倍率，并更新状态
     * @param multiplier 基础倍率
     */
    fun updateRate(multiplier: Double) {
        // The base is stored before the effective rate, so AppSettings.baseRate() afterwards
        // returns this argument; the other callers pass it back in to reapply bonuses.
        AppSettings.setBaseRate(multiplier)
        // For example, base 2.0 with multiplierState 1.5 and double reward on gives 2.0 × 1.5 × 2
        // = 6.0. With multiplierState at most 1 and no double reward, the base is used unchanged.
        val mul =
            if (multiplierState.value > 1f || doubleRewardState.value) multiplier * (multiplierState.value * (if (doubleRewardState.value) 2f else 1f))
            else multiplier
        AppSettings.setRate(mul)
        // The shown rate is read back from AppSettings.rate(), not taken from mul.
        rateState.value = AppSettings.rate()
    }

    /**
     * 设置已保存的游玩时间，并从当前时刻重新开始计时
     */
    fun restoreSavedPlayTime(playTimeMs: Long) {
        savedPlayTimeMs = playTimeMs
        // 基于当前时间偏移，保证 getPlayTimeMs() 能返回正确的累计值
        startElapsedMs = SystemClock.elapsedRealtime()
    }

    /** 设置持久化余额，并同步UI */
    fun setBalance(newBal: Double) {
        // addBalance and spendBalance take the same lock, so the state and the stored balance
        // change together relative to them.
        synchronized(balanceState) {
            balanceState.value = newBal
            AppSettings.setBalance(newBal)
        }
    }

    /**
     * 按传入的编号累加加成倍率到 multiplierState
     * @param special 用于查询加成的编号集合
     */
    fun applyMultiplierBonuses(
        special: Set<Int>,
    ) {
        var newMultiplier = 1f
        // Starts from 1 and adds each bonus: bonuses of 0.2 and 0.3 give 1.5. An empty set resets
        // it to 1.
        special.forEach { i ->
            newMultiplier += foodBonus(i)
        }
        multiplierState.value = newMultiplier
        // 更新倍率并通知UI
        updateRate(AppSettings.baseRate())
    }

    /** 扣除余额，余额不足时返回 false */
    fun spendBalance(amount: Double): Boolean = synchronized(balanceState) {
        // 扣除期间暂停余额增加
        balanceEnabled = false
        // The balance is read from AppSettings.balance(), not from balanceState.
        val newBalance = AppSettings.balance() - amount
        // A result of exactly zero is allowed. A negative result leaves the balance untouched and
        // re-enables additions before returning false.
        if (newBalance >= 0) {
            // For example, a balance of 100 spending 100 leaves exactly 0 and succeeds, while
            // spending 101 takes the else branch.
            balanceState.value = newBalance
            AppSettings.setBalance(balanceState.value)
        } else {
            balanceEnabled = true
            return false // 余额不足
        }
        // 恢复余额增加
        balanceEnabled = true
        return true
    }

    /** 设置用户当前等级，并同步 UI 与持久化 */
    fun setLevel(lv: Int) {
        // The level is set as given, with no comparison, so UpdateHighestLevel is dispatched even
        // when lv is lower than the current level.
        AppSettings.setLevel(lv)
        levelState.value = lv
        // The level is persisted first, then shown, then dispatched.
        GameViewModel.dispatch(GameAction.UpdateHighestLevel(lv))
    }

    /** 设置全局透明度，用于弹窗、背景等 */
    fun setAlpha(alpha: Float) {
        alphaState.value = alpha
    }

    /** 设置定时检查时是否允许派发生成动作 */
    fun setTickEnabled(enabled: Boolean) {
        tickEnabled = enabled
    }

    /** 增加余额 */
    fun addBalance(amount: Double) {
        synchronized(balanceState) {
            // Returning here releases the lock, and the amount is dropped rather than deferred.
            if (!balanceEnabled) return // 余额增加被暂停时不执行
            // The sum is built from the stored balance rather than balanceState, so the persisted
            // value is the base every addition uses.
            val newBalance = AppSettings.balance() + amount
            balanceState.value = newBalance
            AppSettings.setBalance(newBalance)
        }
    }

    fun startDoubleRewardCountdown(playTimeEndMs: Long) {
        val currPt = getPlayTimeMs()
        val targetPt = playTimeEndMs
        // playTimeEndMs is the play time in milliseconds at which the double
        // reward ends. An unset play time of -1 lets any non-negative target start it.
        if (targetPt > currPt) {
            // The flag is set before updateRate so that the doubled rate applies at once.
            doubleRewardState.value = true
            updateRate(AppSettings.baseRate()) // 更新倍率
            // 重新计时
            expiryTimer?.cancel()
            expiryTimer = null
            // The remaining time is measured against play time now: an end of 160_000 with play
            // time at 100_000 gives a 60_000 ms countdown; with play time unset (-1), the
            // countdown runs target + 1 ms.
            val millisUntilFinished = targetPt - getPlayTimeMs()
            // With a 1_000_000 ms interval, onTick rarely matters; only onFinish clears the double
            // reward.
            expiryTimer = object : CountDownTimer(millisUntilFinished, 1_000_000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    // 双倍终于过期，更新状态
                    doubleRewardState.value = false
                    updateRate(AppSettings.baseRate())
                    expiryTimer?.cancel() // 取消计时器
                    expiryTimer = null // 清理引用
                }
            }.start()
        } else {
            // A target at or before the current play time turns the double reward off right away
            // and restores the plain rate.
            doubleRewardState.value = false
            updateRate(AppSettings.baseRate())
        }
    }

    /** Once signed in: play time goes on from the saved value. */
    fun resumePlayTime() = restoreSavedPlayTime(AppSettings.playTimeMs())

    /** How far the highest level is towards the last one, in percent. */
    fun percent(): State<Float> = derivedStateOf { level.value * 100f / GameStateChecks.MAX_LEVEL }

    // ---------- 内部任务 ----------

    /** Every second in the foreground: the income of the foods on the board, with its bonuses, comes in. */
    private fun triggerIncome() {
        // Income accrues only in the foreground and only while authCount is positive; each tick
        // the rate is rebuilt from foods whose type isn't -1 and that aren't in the box.
        if (App.getInstance().isForeground && GlobalViewModel.state().value.authCount > 0) {
            updateRate(GameViewModel.getFoods().filter { it.type != -1 && !GameStateChecks.isInBox(it) }.sumOf { incomePerSecond(it.type) })
            // The rate is per second and this runs once a second, so one addition credits one
            // second's income, already including the multiplier and the double reward.
            addBalance(rateState.value)
        }
        // Reposted on both branches, so the income loop never stops.
        mainHandler.postDelayed({ incomeTask() }, 1_000)
    }

    /** 定时检查，条件满足时按当前等级派发一次生成动作 */
    private fun triggerProgressCheck() {
        // Generation is dispatched only while the game state is not active and ticks are enabled.
        if (!GameViewModel.getGameState().value.isActive && tickEnabled) {
            if (GlobalViewModel.state().value.authCount > 0) {
                // For example, level 20 picks from 8 to 16, level 10 from 1 to 6, and any level
                // below 6 always gives 1.
                val minL = if (levelState.value < 13) 1 else levelState.value - 12
                val maxL = if (levelState.value < 6) 1 else levelState.value - 4
                // Random.nextInt excludes its upper bound, so maxL itself is never picked: level
                // 20 draws from 8 to 15. The range is never empty, because maxL differs from 1
                // only from level 6 up, where minL is always below maxL.
                val level = if (maxL != 1) Random.nextInt(minL, maxL) else 1
                val action = GameAction.GenerateFood(level, false, 4)
                GameViewModel.dispatch(action)
            }
        }
        // 无论条件是否满足都重新调度
        mainHandler.postDelayed({ progressCheckTask() }, 40_000)
    }

    /** 定时持久化累计游玩时间 */
    private fun triggerSave() {
        // 在前台时保存累计游玩时间
        if (App.getInstance().isForeground) {
            // Saves only while k() is positive and play time is set and positive.
            if (GlobalViewModel.state().value.authCount > 0 && getPlayTimeMs() > 0L) {
                AppSettings.setPlayTimeMs(getPlayTimeMs())
            }
        }
        // 重新调度持久化定时器
        mainHandler.postDelayed({ saveTask() }, 180_000)
    }

    /** 保存累计游玩时间；与上次保存的时间相差超过 180 秒时先派发通知 */
    fun flushPlayTime() {
        if (GlobalViewModel.state().value.authCount > 0) {
            if (getPlayTimeMs() > 0L) {
                // The stored value is the last save, so this is the play time gained since then:
                // 500_000 now against 300_000 stored gives 200_000, which is above 180_000, so the
                // offline bill is shown.
                val offlinePlayedTimeDiff = getPlayTimeMs() - AppSettings.playTimeMs()
                // A gap of more than 180_000 ms from the last stored time, matching the save
                // interval, is reported before the new value is stored.
                if (offlinePlayedTimeDiff > 180_000) {
                    GameViewModel.dispatch(
                        GameAction.ShowOfflineBill(true, offlinePlayedTimeDiff)
                    )
                }
                // Stored only after the comparison, so the check above measures against the
                // previous save.
                AppSettings.setPlayTimeMs(getPlayTimeMs())
            }
        }
    }
}
