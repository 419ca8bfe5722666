/*
 * Backs a card registration form: name, CPF and card number sit in LiveData fields, and the CPF
 * and card number are reformatted once their digits validate. The save button is enabled only
 * while all three fields pass the validation use case. Saving calls the card data use case with a
 * Retrofit callback, and each callback path writes a Resource into dataCard, from which error and
 * navigateBackAfterSuccess derive. The isFetchDataCardExecuting flag is set in saveClick and
 * cleared in the callbacks.
 */
package br.com.pritedor.wallet.presentation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import br.com.pritedor.wallet.common.extensions.formatIntoCardNumber
import br.com.pritedor.wallet.common.extensions.formatIntoCpf
import br.com.pritedor.wallet.common.extensions.justNumber
import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.data.remote.dto.ErrorDTO
import br.com.pritedor.wallet.domain.common.Resource
import br.com.pritedor.wallet.domain.model.CardData
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase
import br.com.pritedor.wallet.domain.use_cases.StoreCardUseCase
import br.com.pritedor.wallet.domain.use_cases.ValidationFormUseCase
import br.com.pritedor.wallet.presentation.common.balanceFormat
import br.com.pritedor.wallet.presentation.common.sendFirebaseEvent
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.HttpURLConnection
import javax.inject.Inject
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CardFormViewModel @Inject constructor(
    private val validationFormUseCase: ValidationFormUseCase,
    private val getCardDataUseCase : GetCardDataUseCase,
    private val storeCardUseCase : StoreCardUseCase,
    private val analytics : FirebaseAnalytics) : ViewModel() {

    var isFetchDataCardExecuting = false
    val navigateBack = MutableLiveData(false)
    val name = MutableLiveData("")
    val cpf = MutableLiveData("")
    val card = MutableLiveData("")
    val showLoader = MutableLiveData(false)
    val showSave = MutableLiveData(true)
    /**
     * Starts as Loading, so error emits null and navigateBackAfterSuccess emits false until a
     * fetch finishes.
     */
    val dataCard = MutableLiveData<Resource<CardData>>(Resource.Loading())
    val error = dataCard.map { if(it is Resource.Error)  it else null }
    /**
     * Like any map, this lambda runs only while observed, and it reads the field values current at
     * that moment rather than those sent with the request.
     */
    val navigateBackAfterSuccess = dataCard.map {
        val cardName = name.value
        val cardNumber = card.value
        val cardCpf = cpf.value

        if(it is Resource.Success && cardName != null && cardNumber != null && cardCpf != null) {
            storeCardUseCase(cardName, cardNumber, cardCpf)
        } else {
            false
        }
    }
    // Re-validates the whole form whenever any of its fields changes
    val isButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(name) { value = isInfoValid() }
        addSource(cpf) {value = isInfoValid() }
        addSource(card) {value = isInfoValid() }
        value = false
    }

    fun navigateBackClick() {
        navigateBack.value = true
    }

    /**
     * Only the digits are checked: if they pass isCPFValid they are stored formatted, otherwise
     * the text is kept exactly as typed, separators included; the return value is always null.
     */
    fun afterCPFChanged(value : Any?) : Any? {
        var cpf = value?.toString() ?: ""
        val justNumber = cpf.justNumber()

        cpf = if(validationFormUseCase.isCPFValid(justNumber)) {
            justNumber.formatIntoCpf()
        } else {
            cpf
        }

        this.cpf.value = cpf
        return null
    }

    /**
     * Same pattern as afterCPFChanged, applied to the card number digits.
     */
    fun afterCardNumberChanged(value : Any?) : Any? {
        var cardNumber = value?.toString() ?: ""
        val justNumber = cardNumber.justNumber()

        cardNumber = if(validationFormUseCase.isCardNumberValid(justNumber)) {
            justNumber.formatIntoCardNumber()
        } else {
            cardNumber
        }

        card.value = cardNumber
        return null
    }

    /**
     * Checks the stored text, which after the change hooks may already be in formatted form.
     */
    fun isInfoValid() : Boolean {
        val name = name.value.toString()
        val cpf = cpf.value.toString()
        val cardNumber = card.value.toString()

        return validationFormUseCase.isCardNameValid(name) && validationFormUseCase.isCPFValid(cpf) && validationFormUseCase.isCardNumberValid(cardNumber)
    }

    fun showLoaderOnForm() {
        showLoader.value = true
        showSave.value = false
    }

    fun showSaveOnForm() {
        showLoader.value = false
        showSave.value = true
    }

    /**
     * Both callbacks restore the save button before publishing their result.
     */
    fun fetchDataCard(cpf : String, cardNumber : String) {
        showLoaderOnForm()
        getCardDataUseCase(cpf, cardNumber, object : Callback<CardDTO> {
            override fun success(model: CardDTO?, response: Response?) {
                this@CardFormViewModel.isFetchDataCardExecuting = false
                showSaveOnForm()
                // A null response leaves dataCard unchanged, and any status other than 200 becomes
                // a generic Error.
                response?.let {
                    if(it.status == HttpURLConnection.HTTP_OK) {
                        this@CardFormViewModel.dataCard.value = Resource.Success(data = CardData(validDate = model?.validDate, balanceCard = balanceFormat(model?.balanceCard)))
                        sendFirebaseEvent(analytics, "CartãoGV cadastrado com sucesso", "Cadastro Cartão Gv")
                    } else {
                        this@CardFormViewModel.dataCard.value = Resource.Error("Erro ao buscar dados do cartão")
                        sendFirebaseEvent(analytics, "Falha ao cadastrar cartão", "Cadastro Cartão Gv")
                    }

                }
            }

            // Picks the message in priority order: the ErrorDTO detail on a 400, then a
            // TacomWarning header, then a connection hint for network failures, else an empty
            // string.
            override fun failure(error: RetrofitError?) {
                this@CardFormViewModel.isFetchDataCardExecuting = false
                var errorMessage = ""
                if(error?.response?.status == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        // A body that fails to parse leaves the message empty, so the later
                        // fallbacks still run.
                        val errorDTO = error.getBodyAs(ErrorDTO::class.java) as? ErrorDTO
                        errorDTO?.let {
                            errorMessage = it.detail ?: ""
                        }

                    } catch (error : Exception) {}

                }

                if(errorMessage.isEmpty()) {
                    error?.response?.headers.let {
                        // Every header is scanned, so if several are named TacomWarning the last
                        // one wins.
                        it?.forEach { header ->
                            if(header.name == "TacomWarning") {
                                errorMessage = header.value
                            }
                        }
                    }
                }

                if(errorMessage.isEmpty()) {
                    if(error?.kind == RetrofitError.Kind.NETWORK) {
                        errorMessage = "Verifique sua conexão."
                    }
                }

                sendFirebaseEvent(analytics, "Falha ao cadastrar cartão: $errorMessage", "Cadastro Cartão Gv")
                showSaveOnForm()
                this@CardFormViewModel.dataCard.value = Resource.Error(errorMessage)
            }
        })
    }

    /**
     * Taps are ignored while a fetch is pending, and only the fetch callbacks clear the flag.
     */
    fun saveClick() {
        if(!isFetchDataCardExecuting) {
            isFetchDataCardExecuting = true
            val cpf = cpf.value
            val card = card.value

            if(cpf != null && card != null) {
                fetchDataCard(cpf, card)
            }

        }
    }
}
