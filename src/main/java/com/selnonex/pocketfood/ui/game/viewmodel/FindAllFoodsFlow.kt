/*
 * Loads every stored Food row through LitePal and emits the result to the given collector as one
 * list.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import com.selnonex.pocketfood.config.bean.Food
import kotlinx.coroutines.flow.FlowCollector
import org.litepal.LitePal

internal class FindAllFoodsFlow {
    suspend operator fun invoke(collector: FlowCollector<List<Food>>) {
        collector.emit(LitePal.findAll(Food::class.java))
    }
}
