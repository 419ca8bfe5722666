/*
 * Static helpers for a transit app: they build the REST endpoint URLs, filter lines by whether
 * they run today, turn arrival forecasts and timetables into display values, launch Android
 * intents (share, dial, e-mail, store page) and configure the OkHttp client and Retrofit adapter
 * used for server calls. Most methods are independent. The few chains are getApenasLinhasDeHoje
 * calling isDisponivelHoje, which reads getDiaDaSemana, and getDefaultRestAdapter wrapping the
 * client from generateDefaultOkHttp. The only shared state is the static colour map, which
 * configPrevisaoColorText reads.
 */
package br.com.pritedor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pritedor.activity.R;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Previsoes;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pritedor.dao.Linha;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.tls.OkHostnameVerifier;

import java.io.IOException;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class Util {
    public static final String SERVER_BASE_URL = "https://api.transit-data.example/v1";
    public static final String SERVER_BASE_URL_SSL = "https://203.0.113.10:8080";
    public static final String SERVER_BASE_URL_V2 = "https://api.transit-data.example/v2";
    /**
     * Maps a lower-case reliability label to a colour resource id, filled once by the static
     * block. Both "grey" and any unknown label end up with the yellow resource in
     * configPrevisaoColorText.
     */
    public static final Map<String,Integer> colorMapConfiabilidade = new HashMap<>();
    static {
        colorMapConfiabilidade.put("green", R.color.color_confiabilidade_verde);
        colorMapConfiabilidade.put("grey", R.color.color_confiabilidade_amarelo);
        colorMapConfiabilidade.put("red", R.color.color_confiabilidade_vermelho);
    }

    public static boolean existeAcessoInternet(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns null when the device has no default network, so that case is answered as false
        // before the call below.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if(activeNetwork == null) {
            return false;
        }

        // This is also true while a connection is still being set up, so true does not mean data
        // can already flow.
        return activeNetwork.isConnectedOrConnecting();
    }

    public static boolean existeGooglePlayServices(Context context) {
        // Any status other than SUCCESS, such as missing, disabled or out-of-date services, yields
        // false.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    public static void share(Activity activity, String assunto, String texto) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, assunto);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, texto);
        // Wrapping the intent in a chooser makes the user pick the target app on each share, under
        // the given title.
        activity.startActivity(Intent.createChooser(sendIntent, "Compartilhe via"));
    }

    //-------Url Server -------//
    public static String getNoticiasUrl() {
        // busca as notícias do pritedor
        return "http://transit-data.example/pritedor/tweets.php";
    }

    public static String getLinhasResumoUrl(Empresa empresa) {
        // The company's query name becomes the first path segment, so each company has its own
        // line resources under the same base URL.
        return SERVER_BASE_URL + "/" + empresa.getNomeConsulta() + "/mLinhas/resumo";
    }

    public static String getLinhasCompletasUrl(Empresa empresa) {
        return SERVER_BASE_URL + "/" + empresa.getNomeConsulta() + "/mLinhas/";
    }

    public static String getLinhaUrl(Empresa empresa,String id) {
        // The id is concatenated as given, so callers must pass a value that is already valid
        // inside a URL path.
        return SERVER_BASE_URL + "/" + empresa.getNomeConsulta() + "/mLinhas/"+id;
    }

    public static String getPontosUrl() {
        return SERVER_BASE_URL + "/pontovitoria/pontos";
    }

    public static String getLinhasDeUmPontoUrl(String id) {
        return  SERVER_BASE_URL + "/pontovitoria/pontos/" + id;
    }

    public static String getPrevisaoUrl(String nomeLinha, String id) {
        // Both the stop id and the line name are placed in the path unchanged, giving a stop, then
        // its forecasts, then the line.
        return SERVER_BASE_URL + "/pontovitoria/pontos/" + id + "/previsoes/" + nomeLinha;
    }

    public static String getAtualizacaoUrl(Empresa empresa, Long after) {
        // after is appended as a query parameter and only filters updates newer than that value on
        // the server side.
        return SERVER_BASE_URL + "/" + empresa.getNomeConsulta() + "/atualizacoes?after=" + after;
    }

    //------Fim Url Server ------//

    public static int getDiaDaSemana() {
        // Returns the Calendar constant, where SUNDAY is 1 and SATURDAY is 7, in the device's
        // default time zone.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getDiaDaSemanaTexto() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int dia = calendar.get(Calendar.DAY_OF_WEEK);
        String out = "";

        if(dia == Calendar.SUNDAY){
            out = "Domingo";
        }
        else if(dia == Calendar.SATURDAY){
            out = "Sábado";
        }
        else{
            // Every day from Monday to Friday falls into this weekday label.
            out = "Dia Útil";
        }
        return out;
    }

    public static boolean isDisponivelHoje(Linha linha) {
        int diaAtual = getDiaDaSemana();
        // By the checks below, index 0 means weekdays, 1 Saturday and 2 Sunday. A line passes
        // unless today's slot is false.
        boolean[] disponibilidade = linha.disponibilidades();

        // caso seja domingo e ele n tenha o domingo
        if (diaAtual == Calendar.SUNDAY && !disponibilidade[2]) {
            return false;
        }

        //caso seja Sábado e ele n tenha o sabado
        if (diaAtual == Calendar.SATURDAY && !disponibilidade[1]) {
            return false;
        }

        //caso seja dia útil e ele n tenha  dias uteis
        return !((diaAtual == Calendar.MONDAY || diaAtual == Calendar.TUESDAY ||
                diaAtual == Calendar.WEDNESDAY || diaAtual == Calendar.THURSDAY ||
                diaAtual == Calendar.FRIDAY) && !disponibilidade[0]);
    }

    // remove da lista as linhas que não circulam hoje
    public static List<Linha> getApenasLinhasDeHoje(List<Linha> linhas) {
        // Matches are gathered first and removed afterwards, because removing inside the index
        // loop would shift later items and skip some. The list passed in is changed in place and
        // the same reference is returned, and null is returned as null.
        List<Linha> remover = new ArrayList<>();
        if (linhas != null) {
            for (int i = 0; i < linhas.size(); i++) {
                if (!isDisponivelHoje(linhas.get(i))) {
                    remover.add(linhas.get(i));
                }
            }
            linhas.removeAll(remover);
        }
        return linhas;
    }


    /**
     * Converte as previsões em textos com o tempo restante (ex.: "1h 5m" ou "12 min").
     *
     * @param previsao lista completa a ser convertida
     */
    public static String[] getPrevisaoAsArrayOfString(Previsoes previsao) {
        // One output string per forecast, in the same order as the input list.
        String[] previsoes = new String[previsao.getListPrevisao().size()];
        Long restante;
        double segundos;
        long hora;
        long min;

        for (int i = 0; i < previsao.getListPrevisao().size(); i++) {
            restante = previsao.getListPrevisao().get(i).getEstimativa();
            // Remaining time in milliseconds is estimate minus the server's current time. Example:
            // 3,900,000 ms is 3,900 s, so hour 1 and round(300/60) = 5 minutes give "1h 5m", while
            // 720,000 ms gives hour 0 and "12 min".
            restante = restante - previsao.getHorarioAtual();
            segundos = restante / 1000.0;
            hora = (long) (segundos / 3600.0);
            min = Math.round((segundos - (hora * 3600.0)) / 60.0);
            previsoes[i] = "";

            if (hora != 0)
                previsoes[i] += hora + "h " + min + "m";
            else
                previsoes[i] += min + " min";
        }

        return previsoes;
    }

    // funcao que executa o intent de chamada
    public static void phoneIntent(Context context, String telefoneInput) {
        telefoneInput.replace("tel:", "");
        String telefone;
        // A leading plus is kept once and every other non-digit except commas is dropped. For
        // example "+55 (27) 3333-4444" becomes "tel:+552733334444", while without a leading plus,
        // plus signs are kept wherever they appear.
        if (telefoneInput.startsWith("+")) {
            telefone = "tel:+" + telefoneInput.replaceAll("[^0-9,]", "");
        } else {
            telefone = "tel:" + telefoneInput.replaceAll("[^0-9,+]", "");
        }

        // testa se existe algum chip
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // ACTION_DIAL only opens the dialer with the number filled in. It is started only when a
        // SIM reports READY, otherwise a toast is shown.
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telefone)));
        } else {
            Toast.makeText(context, "Este dispositivo não está habilitado para fazer ligações.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void emailIntent(Context context, String email) {
        // Delegates with a null subject, which the full overload treats as "no subject extra".
        emailIntent(context, email, null);
    }


    public static void emailIntent(Context context, String email, String assunto) {
        // Uri.fromParts escapes the address as the scheme-specific part of a mailto URI, and
        // ACTION_SENDTO limits the chooser to e-mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        if (assunto != null)
            intent.putExtra(Intent.EXTRA_SUBJECT, assunto);
        context.startActivity(Intent.createChooser(intent, "Enviar usando"));
    }

    public static void playIntent(Context context, String packageName) {
        try {
            // The market scheme opens the store app directly. When no app handles it, the catch
            // retries with the store's web page, and that second start is not guarded.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    // retorna o index de um ônibus que deve ter hora aproximadamente igual a de agora
    public static int getIndexAproximateHour(List<String> horarios) {

        // Returns -1 for a null or empty list, and 0 as soon as an hour cannot be parsed.
        if (horarios == null || horarios.isEmpty())
            return -1;

        Calendar agora = new GregorianCalendar();
        Date date = new Date();
        agora.setTime(date);

        int hagora = agora.get(Calendar.HOUR_OF_DAY);
        int magora = agora.get(Calendar.MINUTE);

        int ret = 0;

        for (int i = 0; i < horarios.size(); i++) {
            String horario = horarios.get(i);

            // Keeps only "HH:MM", so "10:30:00" is read as "10:30".
            if(horario.length() > 5) horario = horario.substring(0,5);

            int h, m;
            try {
                h = Integer.parseInt(horario.split(":")[0]);
            } catch (NumberFormatException e) {
                return 0;
            }

            // While entries are in earlier hours, ret follows the latest one. When an entry in the
            // current hour is reached, the inner loop walks the minutes of that hour.
            if (hagora > h) {
                ret = i; // continue
            } else if (hagora == h) {
                int j = i;
                // Returns the last entry whose minute is strictly before now. Example at 10:20
                // with 09:50, 10:10, 10:30: 10:10 sets ret to 1, then 10:30 has minute 30 ≥ 20, so
                // index 1 is returned.
                while (j < horarios.size() && hagora == h) {

                    horario = horarios.get(j);
                    if(horario.length() > 5) horario = horario.substring(0,5);

                    try {
                        h = Integer.parseInt(horario.split(":")[0]);
                        m = Integer.parseInt(horario.split(":")[1]);
                    } catch (NumberFormatException e) {
                        // Accepts a semicolon as the hour/minute separator, so "10;30" parses as
                        // 10:30. Any other unparsable entry ends the search with the current ret.
                        if(horario.contains(";")) {
                            horario = horario.replaceAll(";",":");
                            h = Integer.parseInt(horario.split(":")[0]);
                            m = Integer.parseInt(horario.split(":")[1]);
                        } else {
                            return ret;
                        }
                    }


                    if (hagora == h) {
                        if (magora <= m) {
                            return ret;
                        } else {
                            ret = j;
                            j++;
                        }
                    } else {
                        return ret;
                    }
                }
            } else {
                // A first entry already later than now, for example 06:00 at 05:00, means today's
                // departures have not started, so the last index is returned. If every entry is
                // earlier, the loop ends with the last index as well.
                if (ret != 0 || i != 0) {
                    return ret;
                } else {
                    return horarios.size() - 1;
                }
            }

        }
        return ret;
    }

    public static String removeAcentos(String txt) {
        // NFD splits accented letters into base letter plus combining mark, and the regex removes
        // every non-ASCII char. "São" becomes "Sao", but non-ASCII characters without a base
        // letter are dropped entirely.
        return Normalizer.normalize(txt, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    public static OkHttpClient generateDefaultOkHttp() {
        final OkHttpClient okHttpClient = new OkHttpClient();

        // Connections give up after 15 s and reads after 20 s of silence.
        okHttpClient.setConnectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout((20 * 1000), TimeUnit.MILLISECONDS);


        // The certificates are checked by the system's trust manager, with the trust store it is given.
        X509TrustManager sistema = null;
        try {
            TrustManagerFactory fabrica = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store. The first
            // manager returned is taken as the X509 one.
            fabrica.init((KeyStore) null);
            sistema = (X509TrustManager) fabrica.getTrustManagers()[0];
        } catch (GeneralSecurityException ignored) {
        }
        final X509TrustManager padrao = sistema;
        // Each of the three methods forwards unchanged to the platform manager, so chains are
        // accepted or rejected exactly as the default would.
        final TrustManager[] certs = new TrustManager[]{new X509TrustManager() {

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return padrao.getAcceptedIssuers();
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain,
                                           final String authType) throws CertificateException {
                padrao.checkServerTrusted(chain, authType);
            }

            @Override
            public void checkClientTrusted(final X509Certificate[] chain,
                                           final String authType) throws CertificateException {
                padrao.checkClientTrusted(chain, authType);
            }
        }};
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("TLS");
            ctx.init(null, certs, new SecureRandom());
        } catch (GeneralSecurityException ignored) {
        }

            /* The certificate must name the host, as OkHttp checks it by default */
        try {
            okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(final String hostname, final SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });
            // If the SSL context could not be built, ctx is null and this call throws. The empty
            // catch then leaves OkHttp's default socket factory, while the hostname verifier set
            // above stays in place.
            okHttpClient.setSslSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
        }

        // OkHttp calls authenticate when the server answers 401 and replays the returned request,
        // here the original request with a Basic Authorization header. Returning null for proxy
        // challenges makes a 407 fail without a retry.
        okHttpClient.setAuthenticator(new Authenticator() {

            @Override
            public Request authenticate(Proxy proxy, Response response) throws IOException {
                String credential = Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD");
                Log.d("AuTH", "authenticate");
                return response.request().newBuilder().header("Authorization", credential)
                        .build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response)
                    throws IOException {
                return null;
            }
        });
        return okHttpClient;
    }

    public static String myCapitalize(String texto) {
        // Null and empty input both give an empty string.
        if(texto == null || texto.isEmpty()) return "";

        String[] controle = new String[]{"de","da","das","do","dos","para","por","no","nos","na","nas","que"};

        // Text is lower-cased before splitting, so connectives match regardless of the input's
        // case. Runs of spaces yield empty tokens, which are skipped.
        String[] lexicons = texto.toLowerCase().trim().split(" ");
        StringBuilder word = new StringBuilder();
        for (String lex : lexicons) {

            if(lex == null || lex.isEmpty()) continue;

            // conectivos ficam em minúsculo
            boolean conectivo = false;
            for (String s : controle) {
                if (s.equals(lex)) {
                    conectivo = true;
                    break;
                }
            }

            if (conectivo) {
                word.append(lex);
            } else {
                if (lex.length() > 1) {
                    word.append(Character.toUpperCase(lex.charAt(0)));
                    word.append(lex.substring(1, lex.length()));
                } else {
                    word.append(Character.toUpperCase(lex.charAt(0)));
                }
            }
            word.append(" ");
        }

        StringBuilder word2 = new StringBuilder();
        // Second pass capitalizes the start of every slash-separated segment, even a connective.
        // "avenida DA praia/centro" becomes "Avenida da Praia/Centro".
        controle = word.toString().trim().split("/");
        for (String lex : controle) {

            if(lex == null || lex.isEmpty()) continue;

            if (lex.length() > 1) {
                word2.append(Character.toUpperCase(lex.charAt(0)));
                word2.append(lex.substring(1, lex.length()));
                word2.append("/");
            } else {
                word2.append(Character.toUpperCase(lex.charAt(0)));
                word2.append("/");
            }
        }

        String ret =  word2.toString().trim();

        // Drops the slash appended after the last segment, then one trailing hyphen if present.
        if(ret.length() >= 1)
            ret = ret.substring(0,ret.length()-1);
        if(ret.length() >= 1)
            if(ret.charAt(ret.length()-1) == '-')
                ret = ret.substring(0,ret.length()-1);

        return ret;
    }

    public static RestAdapter getDefaultRestAdapter(Context context) {
        // FULL log level makes Retrofit log request and response headers and bodies. Relative
        // paths resolve against the v1 base URL.
        return new RestAdapter.Builder()
                .setClient(new OkClient(generateDefaultOkHttp()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(SERVER_BASE_URL)
                .setConverter(new JacksonConverter())
            .setErrorHandler(new CustomErrorHandler(context))
                .build();
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the screen density and rounds: 16 dp at density 2.0 is 32 px, and 10 dp at 1.5
        // is 15 px.
        return Math.round(dp * displayMetrics.density);
    }

    public static void configPrevisaoColorText(LinhaPrevisaoTranscol previsoes, TextView textView){
        // The label is lower-cased to match the map's keys, and the text is set whatever the label
        // is.
        String confiabilidade = previsoes.getConfiabilidade().toLowerCase();
        textView.setText(previsoes.getPrevisaoNaOrigem());

        if (Util.colorMapConfiabilidade.containsKey(confiabilidade)) {
            textView.setTextColor(textView.getResources().getColor(Util.colorMapConfiabilidade.get(confiabilidade)));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.color_confiabilidade_amarelo));
        }
    }
}
