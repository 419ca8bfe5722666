/*
 * Screen that lists the bus route options between an origin and a destination received from the
 * launching Intent. onCreate binds the views and the toolbar, then getExtras reads coordinates and
 * addresses and starts the first getRotas request; the retry button calls getRotas again with the
 * same stored values. A successful, non-empty response is kept in rotas, shown in the RecyclerView
 * and exposed to a feedback bar. Any failure fills the error panel with an image and message
 * chosen from the HTTP status or from Util.existeAcessoInternet. Tapping a route opens
 * RotaActivity, and negative feedback can open an email app with the search data attached.
 */
package br.com.pritedor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.adapters.RotasAdapter;
import br.com.pritedor.model.Rota;
import br.com.pritedor.service.RotasService;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OpcoesRotasActivity extends AppCompatActivity {

    String TAG = "OpcoesRotasActivity";

    private ImageButton btnResultadoNegativo;

    private ImageButton btnResultadoPositivo;

    private RecyclerView recyclerRotas;

    private ConstraintLayout layoutResultado;

    private RotasService rotasService;

    /**
     * Null until a request returns a non-empty list; the adapter clicks and the email body both
     * read it, and only the feedback bar shown after a success leads to the email.
     */
    private ArrayList<Rota> rotas;

    private TextView msgFail;

    private TextView origem;

    private TextView destino;

    /**
     * The four coordinates come from Intent extras and fall back to 0 when an extra is missing;
     * they are reused unchanged for each retry and forwarded to RotaActivity.
     */
    private double latitudeOrigem;

    private double longitudeOrigem;

    private double latitudeDestino;

    private double longitudeDestino;

    private LinearLayout progress;

    private LinearLayout layoutErro;

    private ImageView imagemErro;

    private TextView textErro;

    private Button btnTentarNovamente;

    /**
     * May be null if the extra is absent; it is written to the email body as given.
     */
    private String enderecoOrigem;

    private String enderecoDestino;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opcoes_rotas);
        // The service must exist and the views must be bound before getExtras runs, because
        // getExtras immediately fills the text views and starts the request.
        rotasService = new RotasService();
        getViews();
        configToolbar();
        getExtras();

        // Retry repeats the whole request with the stored coordinates; getRotas hides the previous
        // error panel first.
        btnTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRotas();
            }
        });

    }

    void getViews(){
        origem = (TextView) findViewById(R.id.origem);
        destino = (TextView) findViewById(R.id.destino);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerRotas = (RecyclerView) findViewById(R.id.recycler_rotas);
        msgFail = (TextView) findViewById(R.id.msgFail);
        btnResultadoNegativo = (ImageButton) findViewById(R.id.btn_resultado_negativo);
        btnResultadoPositivo = (ImageButton) findViewById(R.id.btn_resultado_positivo);
        layoutResultado = (ConstraintLayout) findViewById(R.id.layout_resultado);
        progress = (LinearLayout) findViewById(R.id.progress);
        layoutErro = (LinearLayout) findViewById(R.id.layout_erro);
        imagemErro = (ImageView) findViewById(R.id.image_erro);
        textErro = (TextView) findViewById(R.id.text_erro);
        btnTentarNovamente = (Button) findViewById(R.id.btn_tentar_novamente);
    }

    protected void configToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.titulo_rotas_opcoes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen instead of navigating to a declared parent
                // activity.
                finish();
            }
        });
    }

    private void getExtras(){
        Intent it = getIntent();
        latitudeOrigem = it.getDoubleExtra("latitudeOrigem", 0);
        longitudeOrigem = it.getDoubleExtra("longitudeOrigem", 0);
        latitudeDestino = it.getDoubleExtra("latitudeDestino", 0);
        longitudeDestino = it.getDoubleExtra("longitudeDestino", 0);
        enderecoOrigem = it.getStringExtra("enderecoOrigem");
        enderecoDestino = it.getStringExtra("enderecoDestino");
        // Starts the network request on every creation, including a recreation after rotation,
        // since nothing checks savedInstanceState.
        setInfoInicial();
        getRotas();
    }

    private void setInfoInicial(){
        origem.setText(enderecoOrigem);
        destino.setText(enderecoDestino);
    }

    private void getRotas(){
        // Clears any earlier error and shows the spinner; both callbacks below hide the spinner
        // again.
        layoutErro.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        rotasService.buscarRotas(latitudeOrigem, longitudeOrigem, latitudeDestino, longitudeDestino, new Callback<ArrayList<Rota>>() {
            @Override
            public void success(ArrayList<Rota> resultado, Response response) {
                progress.setVisibility(View.GONE);
                // Three outcomes on success: a non-empty list is shown, an empty list reports that
                // no bus route exists, and a null body reports that the search could not be done.
                if(resultado != null) {
                    if (!resultado.isEmpty()) {
                        rotas = resultado;
                        setInfoRotas();
                    } else {
                        setErro(R.drawable.aviso_trajeto_nao_encontrado, "Não foram encontradas rotas de ônibus pra fazer esse caminho");
                    }
                }else{
                    setErro(R.drawable.aviso_trajeto_nao_encontrado, "Não foi possível buscar as rotas para o seu caminho");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // With an HTTP response, 400 is treated like an empty result, 500 shows the
                // temporary-unavailability notice and any other status shows the server-down
                // notice. Without a response, the branch depends on Util.existeAcessoInternet:
                // true gives the server-down notice, false asks the user to enable a connection.
                if(error != null && error.getResponse() != null) {
                    switch (error.getResponse().getStatus()) {
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            setErro(R.drawable.aviso_trajeto_nao_encontrado, "Não foram encontradas rotas de ônibus pra fazer esse caminho");
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            setErro(R.drawable.aviso_busca_indisponivel, "A indisponibilidade é temporária e causada pela empresa responsável pelo GPS nos ônibus.");
                            break;
                        default:
                            setErro(R.drawable.aviso_serdor_indisponivel, "Estamos com nossos servidores indisponíveis no momento e trabalhando para tudo voltar ao normal o mais rápido possível.");
                            break;
                    }
                }else{
                    if(Util.existeAcessoInternet(OpcoesRotasActivity.this)) {
                        setErro(R.drawable.aviso_serdor_indisponivel, "Estamos com nossos servidores indisponíveis no momento e trabalhando para tudo voltar ao normal o mais rápido possível.");
                    }else{
                        setErro(R.drawable.aviso_verifique_conexao, "Verifique e ative sua conexão de internet (wifi ou rede de dados) para buscarmos sua rota de ônibus!");
                    }
                }
                // Runs after every failure branch, so the generic toast appears alongside
                // whichever detailed panel was chosen.
                progress.setVisibility(View.GONE);
                ToastMessage.showToastGeneric(OpcoesRotasActivity.this, "Não foi possível buscar as rotas para o seu caminho");
            }
        });
    }

    /**
     * Only swaps the panel's text and image and makes it visible; the spinner, the list and the
     * feedback bar keep their current state.
     */
    private void setErro(int imagem, String mensagem){
        textErro.setText(mensagem);
        imagemErro.setImageResource(imagem);
        layoutErro.setVisibility(View.VISIBLE);
    }

    private void setInfoRotas() {
        // Each successful load installs a new layout manager and adapter and re-registers the
        // feedback buttons, so repeated retries replace rather than add items.
        setClicksResultado();
        recyclerRotas.setLayoutManager(new LinearLayoutManager(this));
        RotasAdapter adapter = new RotasAdapter(this, rotas, new RotasAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "onItemClick: " + rotas.get(position).getPontoOrigem().getEndereco());
                // The chosen Rota goes through an Intent extra overload, so it must be
                // Serializable or Parcelable; the addresses are taken from the text views, turning
                // a missing address into an empty string.
                Intent intent = new Intent(OpcoesRotasActivity.this, RotaActivity.class);
                intent.putExtra("rota", rotas.get(position));
                intent.putExtra("latitudeOrigem", latitudeOrigem);
                intent.putExtra("longitudeOrigem", longitudeOrigem);
                intent.putExtra("latitudeDestino", latitudeDestino);
                intent.putExtra("longitudeDestino", longitudeDestino);
                intent.putExtra("enderecoOrigem", origem.getText().toString());
                intent.putExtra("enderecoDestino", destino.getText().toString());
                startActivity(intent);
            }
        });
        recyclerRotas.setAdapter(adapter);
    }

    private void setClicksResultado(){
        // The feedback bar is shown only once routes exist; either button hides it again.
        layoutResultado.setVisibility(View.VISIBLE);

        btnResultadoPositivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutResultado.setVisibility(View.GONE);
                ToastMessage.showToastGeneric(OpcoesRotasActivity.this, "Agradecemos o seu feedback!");
            }
        });
        btnResultadoNegativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutResultado.setVisibility(View.GONE);
                // The email is composed only from the dialog's button callback, so dismissing the
                // dialog sends nothing.
                AlertMessages.showDialogResultadoNegativoRota(OpcoesRotasActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        enviarEmailErro();
                    }
                });
            }
        });

    }

    private void enviarEmailErro() {
        // The body leaves room for the user's own text, then appends both coordinate pairs, both
        // addresses and the displayed routes serialized to JSON by Gson.
        String log = "Minha rota não foi encontrada corretamente." +
                "\nEscreva aqui mais detalhes: \n\n\n\n"
                + "--------------------- Não escreva abaixo dessa linha. Essas são as informações necessárias para avaliarmos a rota encontrada e melhorar o algoritmo de busca. ---------------------\n\n"
                + "Origem: [" + latitudeOrigem + "," + longitudeOrigem + "] - " + enderecoOrigem +"\n"
                + "Destino: [" + latitudeDestino + "," + longitudeDestino + "] - " + enderecoDestino + "\n"
                + "\nRotas encontradas:\n" + new Gson().toJson(rotas);

        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps; recipient,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Meu Destino Vix - Como Chegar - Erro na Rota");
        intent.putExtra(Intent.EXTRA_TEXT, log);

        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when no email app is installed, showing a short toast instead.
        if(intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }else{
            Toast.makeText(this, "Não foi possível enviar sua mensagem.", Toast.LENGTH_SHORT).show();
        }
    }

}
