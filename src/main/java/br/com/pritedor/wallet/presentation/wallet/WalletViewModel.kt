/*
 * Backs a wallet screen that shows one stored card and its remotely fetched balance and expiry
 * date. On resume it reads the stored card into card, and when one exists it requests the card's
 * data with its cpf and number through a Retrofit callback. The callback writes cardData, which
 * feeds balanceCard and validDate, while showLoader, showBalance and showDate are toggled around
 * the request. The navigation, update and recharge LiveData fields are set here for observers to
 * act on.
 */
package br.com.pritedor.wallet.presentation.wallet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.data.remote.dto.ErrorDTO
import br.com.pritedor.wallet.domain.model.Card
import br.com.pritedor.wallet.domain.model.CardData
import br.com.pritedor.wallet.domain.model.OnlineRecharge
import br.com.pritedor.wallet.domain.use_cases.DeleteCardUseCase
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase
import br.com.pritedor.wallet.domain.use_cases.GetCardUseCase
import br.com.pritedor.wallet.presentation.common.balanceFormat
import br.com.pritedor.wallet.presentation.common.dateFormat
import br.com.pritedor.wallet.presentation.common.sendFirebaseEvent

import com.google.firebase.analytics.FirebaseAnalytics

import java.net.HttpURLConnection

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class WalletViewModel @Inject constructor(
    private val getCardUseCase: GetCardUseCase,
    private val getCardDataUseCase: GetCardDataUseCase,
    private val deleteCardUseCase: DeleteCardUseCase,
    private val analytics: FirebaseAnalytics
) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * Null when no card is stored; showAddCard and showCurrentCard derive from it, so clearing it
     * swaps which view is shown.
     */
    val card: MutableLiveData<Card?> = MutableLiveData()
    /**
     * Written only by the success callback; balanceCard and validDate copy each new value into
     * themselves, including null.
     */
    private val cardData: MediatorLiveData<CardData?> = MediatorLiveData()

    val nameCard = card.map { it?.nameCard }
    val numberCard = card.map { it?.numberCard }
    val cpf = card.map { it?.cpf }
    val balanceCard: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(cardData) { data ->
            value = data?.balanceCard
        }
    }
    val validDate: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(cardData) { data ->
            value = data?.validDate
        }
    }

    val showAddCard = card.map { it == null }

    val showCurrentCard = card.map { it != null }

    val navigateToAddCardScreen = MutableLiveData(false)

    val navigateToEditBottomSheet = MutableLiveData(false)

    val updateDate = MutableLiveData(false)

    val showLoader = MutableLiveData(false)

    val showBalance = MutableLiveData(true)

    val showDate = MutableLiveData(true)

    val errorMessage = MutableLiveData<String?>()

    val _onlineRecharge = MutableLiveData<OnlineRecharge?>()


    /**
     * Runs on every resume, so the stored card and its remote data are reloaded each time the
     * screen returns; it only fires if this view model has been added as an observer of the
     * owner's lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        card.value = getCardUseCase.invoke()

        if (card.value != null)
            getDataCard()
    }

    fun onAddNewCardScreen() {
        navigateToAddCardScreen.value = true
    }

    fun onEditBottomSheet() {
        navigateToEditBottomSheet.value = true
    }

    /**
     * updateDate is set to true just before onUpdateDateClick checks it, so the refetch happens on
     * every call; nothing in this class sets it back to false.
     */
    fun onUpdateDate() {
        updateDate.value = true
        onUpdateDateClick()
    }

    private fun onUpdateDateClick() {
        if (updateDate.value == true)
            getDataCard()
    }

    /**
     * validDate is cleared directly, while balanceCard keeps its last value because cardData
     * itself is left unchanged.
     */
    fun onDeleteBottomSheetClick() {
        deleteCardUseCase.invoke()
        card.value = null
        validDate.value = null
    }

    private fun getDataCard() {
        // Passes both values of the current card; if either is null, fetchDataCard turns on the
        // loader but sends no request.
        fetchDataCard(card.value?.cpf, card.value?.numberCard)
    }

    fun onShowLoader() {
        showLoader.value = true
    }

    fun onHideLoader() {
        showLoader.value = false
    }

    fun onShowBalance() {
        showBalance.value = true
    }

    fun onHideBalance() {
        showBalance.value = false
    }

    fun onShowDate() {
        showDate.value = true
    }

    fun onHideDate() {
        showDate.value = false
    }

    /**
     * The loader is shown and balance and date hidden before the request, and the callback
     * reverses this; when cpf or cardNumber is null no callback ever runs, so those three flags
     * keep these values.
     */
    private fun fetchDataCard(cpf: String?, cardNumber: String?) {
        onShowLoader()
        onHideBalance()
        onHideDate()
        val callback = object : Callback<CardDTO> {
            override fun success(card: CardDTO?, response: Response?) {
                onHideLoader()
                onShowBalance()
                onShowDate()
                response?.let {
                    // Any status other than 200 reaching success sets cardData to null, so a 204
                    // response, for example, empties both balance and date.
                    cardData.value = when (response.status) {
                        HttpURLConnection.HTTP_OK ->
                            CardData(
                                validDate = dateFormat(card?.validDate),
                                balanceCard = balanceFormat(card?.balanceCard)
                            )

                        else -> null
                    }
                }
                // Runs after onShowDate, so a response whose validDate is null ends with the date
                // hidden again.
                hideDateIfDateNull(card)
                sendFirebaseEvent(analytics, "Sucesso na consulta", "Consulta Saldo Cartão Gv")
            }

            // Only the loader is reset here; showBalance and showDate keep the false values set
            // before the request.
            override fun failure(error: RetrofitError?) {
                onHideLoader()
                val response = error?.response
                // For a 400 the body is parsed as ErrorDTO and its detail is put in front of the
                // standard message; a parsed body with null detail leaves errorMessage unchanged,
                // and a parse exception yields the standard message alone.
                if (error != null && response != null) {
                    when (response.status) {
                        HttpURLConnection.HTTP_BAD_REQUEST ->
                            try {
                                val errorRes = error.getBodyAs(ErrorDTO::class.java) as? ErrorDTO
                                errorRes?.detail?.let {
                                    errorMessage.value =
                                        "$it Infelizmente não foi possível completar o cadastro do cartão"
                                }
                            } catch (e: Exception) {
                                errorMessage.value =
                                    "Infelizmente não foi possível completar o cadastro do cartão"
                            }
                        else -> {
                            errorMessage.value =
                                "Infelizmente não foi possível completar o cadastro do cartão"
                        }
                    }
                } else {
                    errorMessage.value =
                        "Infelizmente não foi possível completar o cadastro do cartão"
                }
                sendFirebaseEvent(analytics, "Falha na consulta", "Consulta Saldo Cartão Gv")
            }
        }
        if (cpf != null && cardNumber != null)
            getCardDataUseCase.invoke(cpf, cardNumber, callback)
    }

    private fun hideDateIfDateNull(card: CardDTO?) {
        if (card?.validDate == null)
            onHideDate()
    }

    fun onOnlineRechargeClicked(onlineRecharge: OnlineRecharge) {
        // Launched in viewModelScope, so the assignment does not run once the view model has been
        // cleared.
        viewModelScope.launch {
            _onlineRecharge.value = onlineRecharge
        }
    }

    /**
     * Exposes onOnlineRechargeClicked as a function value that can be handed to code expecting a
     * click handler.
     */
    val callOnlineRechargeClick: (OnlineRecharge) -> Unit = ::onOnlineRechargeClicked

}
