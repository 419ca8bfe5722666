package br.com.pritedor.activity;

/**
 * An empty class with no members or behaviour.
 */
public class DataBindingTriggerClass {
}
