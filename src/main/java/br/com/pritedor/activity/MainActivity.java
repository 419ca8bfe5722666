package br.com.pritedor.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, opened at start and by a notification tap. Its pager (home, news, wallet) comes
 * with the start issue.
 */
public class MainActivity extends AppCompatActivity {
}
