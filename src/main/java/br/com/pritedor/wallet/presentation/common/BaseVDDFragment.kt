package br.com.pritedor.wallet.presentation.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseVDDFragment<VDD : ViewDataBinding>(private val layoutRes: Int) : Fragment() {

    lateinit var binding: VDD

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // this is the data binding package to handle the view binds
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)

        // Lets LiveData expressions in the layout update the views; without a lifecycle owner the
        // binding does not observe them.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so binding is initialized here; models are bound before the
        // observers are set up.
        setupViewModel()
        setupObservers()
    }

    /**
     * fun that the inheriting fragments need to override to setup the
     * model on the binding
     * */
    abstract fun setupViewModel()

    /**
     * fun that the inheriting fragments need to override to setup the
     * liveData observers
     * */
    abstract fun setupObservers()
}
