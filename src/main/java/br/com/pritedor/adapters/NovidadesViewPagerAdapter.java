package br.com.pritedor.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.pritedor.fragments.NoticiasFragment;
import br.com.pritedor.fragments.NovidadesFragment;
import br.com.pritedor.wallet.presentation.wallet.WalletFragment;

/**
 * Fixed pages: 0 news, 1 alerts, 2 wallet. NumbOfTabs must not exceed 3, because any other
 * position returns null.
 */
public class NovidadesViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when NovidadesViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the NovidadesViewPagerAdapter is created
    Context context;

    //alertas
    private NoticiasFragment centralAlertasFragment = NoticiasFragment.newInstance("https://news-site.example/");

    // Build a NovidadesViewPagerAdapter passing the Titles it's Array of Titles to the constructor
    public NovidadesViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, Context context) {
        super(fm);
        this.context = context;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        if(position == 0) // if the position is 0 we are returning the First tab
        {
            return new NovidadesFragment();
        }
        else if(position == 1)
        {
            // The alerts page is a single instance created with the adapter, while the other pages
            // are built anew on each call.
            return centralAlertasFragment;
        }
        else if(position == 2)
        {
            return new WalletFragment();
        } else {
            return null;
        }

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles needs at least NumbOfTabs entries.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {

        return NumbOfTabs;

    }

}
