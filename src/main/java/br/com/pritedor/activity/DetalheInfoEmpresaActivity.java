/*
 * Screen showing an operator's fares, description, phone, email and site. onCreate binds the
 * views, reads the Empresa from the "EMPRESA" extra, sets up the toolbar, shows the progress
 * layout and requests the info through LinhaService. On success the callback fills the texts,
 * recolors the status bar, wires click actions for non-empty contact fields and hides the
 * progress. A null result shows a toast and closes the screen.
 */
package br.com.pritedor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.InfoEmpresa;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.utils.Util;

public class DetalheInfoEmpresaActivity extends AppCompatActivity {

    private TextView txtTarifas;
    private TextView txtDescricao;
    private TextView txtTelefone;
    private TextView txtEmail;
    private TextView txtSite;
    private ImageView imageViewToolbar;
    private Toolbar toolbar;
    private LinearLayout linearLayoutProgress;

    /**
     * Set from the intent extra; configToolbar and the callback both read it, so it must be
     * assigned first.
     */
    private Empresa empresa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_info_empresa);

        // Must run first, because configToolbar and the callback use the fields it fills.
        bindViews();

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the layout stays as inflated.
        if (bundle != null) {

            empresa = (Empresa) bundle.getSerializable("EMPRESA");

            // configToolbar reads empresa, so this call comes after the extra is read.
            configToolbar(toolbar);

            LinhaService linhaService = new LinhaService(DetalheInfoEmpresaActivity.this, empresa);

            // The progress stays visible until a result with data or a failure hides it; a null
            // result finishes the activity instead.
            linearLayoutProgress.setVisibility(View.VISIBLE);

            // The request is keyed by the operator's query name.
            linhaService.getInfoEmpresa(empresa.getNomeConsulta(), new PriteDorCallback<InfoEmpresa>() {
                @Override
                public void success(final InfoEmpresa result, String source) {
                    if (result != null) {

                        imageViewToolbar.setImageDrawable(getResources().getDrawable(empresa.getBackgroundSlim()));

                        // setStatusBarColor takes effect only with system-bar background drawing
                        // enabled and translucent status cleared; the color is the operator's dark
                        // color.
                        Window w = getWindow();
                        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        w.setStatusBarColor(getResources()
                                .getColor(empresa.getDarkColor()));

                        txtTarifas.setText(Html.fromHtml(result.getTarifas()));
                        txtDescricao.setText(result.getDescricao());
                        // The value is wrapped in <u> to underline it; a null value shows nothing.
                        txtTelefone.setText(Html.fromHtml("<u>" + (result.getTelefone() != null ? result.getTelefone() : "") + "</u>"));
                        txtEmail.setText(Html.fromHtml("<u>" + (result.getEmail() != null ? result.getEmail() : "") + "</u>"));
                        txtSite.setText(Html.fromHtml("<u>" + (result.getSite() != null ? result.getSite() : "") + "</u>"));

                        // Click actions are attached only for non-empty values, so a missing or
                        // empty email, site or phone is shown without any action.
                        if (result.getEmail() != null && !result.getEmail().isEmpty()) {
                            txtEmail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Util.emailIntent(DetalheInfoEmpresaActivity.this, result.getEmail());
                                }
                            });
                        }

                        if (result.getSite() != null && !result.getSite().isEmpty()) {
                            txtSite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getSite()));
                                    startActivity(browserIntent);
                                }
                            });
                        }

                        if (result.getTelefone() != null && !result.getTelefone().isEmpty()) {
                            txtTelefone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Util.phoneIntent(DetalheInfoEmpresaActivity.this, result.getTelefone());
                                }
                            });
                        }

                        linearLayoutProgress.setVisibility(View.GONE);

                    } else {
                        // Without data the screen has nothing to show, so it closes right after
                        // the toast.
                        Toast.makeText(getApplicationContext(), "Ops! Não temos informações sobre essa empresa", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void failure(PriteDorError error) {
                    // On failure only the progress is hidden; no message is shown, and the fields
                    // keep whatever the layout set.
                    linearLayoutProgress.setVisibility(View.GONE);
                }
            });

        }
    }

    private void bindViews() {
        txtTarifas = findViewById(R.id.txtTarifas);
        txtDescricao = findViewById(R.id.txtDescricao);
        txtTelefone = findViewById(R.id.txtTelefone);
        txtEmail = findViewById(R.id.txtEmail);
        txtSite = findViewById(R.id.txtSite);
        imageViewToolbar = findViewById(R.id.imageViewToolbar);
        linearLayoutProgress = findViewById(R.id.layoutProgress);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Reads empresa for the title, so it may run only after empresa is set. The home-as-up arrow
     * it enables is handled in onOptionsItemSelected.
     */
    protected void configToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(empresa.getNomeExibicao());
        getSupportActionBar().setSubtitle("Informações");
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is treated as back; returning true
     * marks the event consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
