package com.evmerel.draweasy.activities

import com.evmerel.draweasy.datalayers.model.CoinPurchaseModel
import java.util.Comparator

class CoinAmountComparator : Comparator<CoinPurchaseModel> {
    override fun compare(o1: CoinPurchaseModel, o2: CoinPurchaseModel): Int {
        return compareValues(o1.coinAmount, o2.coinAmount)
    }

}
