// Phone stand-in: stands in for a device. It runs the app under Robolectric in this JVM, with the
// replacement server started in-process, prints the screen, saves a PNG of it and takes typed
// commands on stdin until EOF (ajuda lists them).
package br.com.pritedor.stubs.telefone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.okhttp.ConnectionPool;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.service.MdvFirebaseMessagingService;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

@RunWith(RobolectricTestRunner.class)
public class Telefone {

    static final String AJUDA = String.join("\n",
            "comandos:",
            "  tap <id ou texto>            toca a vista (linhas de lista e abas também)",
            "  type <id> <texto>            escreve no campo",
            "  menu <id ou título>          escolhe um item do menu da tela",
            "  back                         a tecla voltar (fecha a busca, o diálogo ou a tela)",
            "  wait [segundos]              espera as respostas da rede (padrão 5 s)",
            "  start <Classe> [k=v ...]     abre uma tela; v: 5 (int), 5L (long), 5.0 (double),",
            "                               true/false, texto, ou @<classe>:<json> (Serializable)",
            "  pull <id>                    puxa a vista para baixo (atualizar)",
            "  drag <linha> <linha>         toque longo numa linha de lista e arrasta até a outra",
            "  network off|on               desliga ou liga a rede do aparelho",
            "  gps <lat> <lng>              muda a posição do aparelho",
            "  push <título> | <corpo>      entrega uma mensagem push",
            "  notification                 abre a última notificação",
            "  screenshot <arquivo>         salva a tela em PNG",
            "  ajuda                        esta lista");

    public static void main(String[] args) {
        // Nomes resolvidos a cada vez, como a rede do aparelho: network off/on vale já.
        Security.setProperty("networkaddress.cache.ttl", "0");
        Security.setProperty("networkaddress.cache.negative.ttl", "0");
        Result r = new JUnitCore().run(Telefone.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.out.flush();
        // O looper do Robolectric deixa uma thread viva: sai sem esperar por ela.
        Runtime.getRuntime().halt(r.wasSuccessful() ? 0 : 1);
    }

    /** Erro de quem usa o telefone: só a mensagem é mostrada. */
    static final class Erro extends RuntimeException {
        Erro(String mensagem) {
            super(mensagem);
        }
    }

    /** Uma tela aberta e, quando aberta para resultado, o pedido de quem a abriu. */
    private static final class Aberta {
        final ActivityController<? extends Activity> controle;
        final IntentForResult pedido;

        Aberta(ActivityController<? extends Activity> controle, IntentForResult pedido) {
            this.controle = controle;
            this.pedido = pedido;
        }
    }

    private final Deque<Aberta> pilha = new ArrayDeque<>();
    private final String png = System.getProperty("telefone.png", "target/tela.png");
    private Application app;
    private String ultimaTela = "";
    private Toast ultimoToast;
    /** Com a rede desligada: a rede que o aparelho tinha e o arquivo de hosts de então. */
    private NetworkInfo redeDesligada;
    private String hostsDaRede;

    @Test
    @Config(sdk = 35, qualifiers = "pt-rBR-w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public void usar() throws Exception {
        ServidorSubstituto.iniciar();
        app = RuntimeEnvironment.getApplication();
        // As animações das vistas andam a cada quadro desenhado e, no fim, chamam a vista, como num aparelho.
        ShadowView.setUseRealViewAnimations(true);
        // O dono do aparelho já deu à app a permissão de localização.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            abrir(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, MainActivity.class), null);
            acomodar();
            mostrar();
        } catch (Throwable e) {
            relatar(e);
        }
        System.out.println("(ajuda lista os comandos)");

        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean eco = System.console() == null;
        for (String linha; (linha = entrada.readLine()) != null; ) {
            linha = linha.trim();
            if (linha.isEmpty() || linha.startsWith("#")) continue;
            if (eco) System.out.println("> " + linha);
            try {
                if (executar(linha)) {
                    acomodar();
                    mostrar();
                }
            } catch (Erro e) {
                System.out.println("erro: " + e.getMessage());
            } catch (Throwable e) {
                relatar(e);
            }
            System.out.flush();
        }
    }

    /** Uma falha do app: a exceção e suas linhas até o telefone, e a causa. */
    private static void relatar(Throwable e) {
        System.out.println(e);
        for (StackTraceElement f : e.getStackTrace()) {
            if (f.getClassName().startsWith(Telefone.class.getPackage().getName())) break;
            System.out.println("\tat " + f);
        }
        if (e.getCause() != null && e.getCause() != e) {
            System.out.print("causa: ");
            relatar(e.getCause());
        }
    }

    /** Executa um comando; diz se a tela pode ter mudado. */
    private boolean executar(String linha) throws Exception {
        String[] p = linha.split("\\s+", 2);
        String arg = p.length > 1 ? p[1].trim() : "";
        switch (p[0]) {
            case "tap":
                Tela.tocar(topo(), arg);
                return true;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                Tela.digitar(topo(), a[0], a.length > 1 ? a[1] : "");
                return true;
            }
            case "menu":
                Tela.escolherNoMenu(topo(), arg);
                return true;
            case "back":
                voltar();
                return true;
            case "pull":
                Tela.puxar(topo(), arg);
                return true;
            case "drag": {
                String[] a = arg.split("\\s+", 2);
                Tela.arrastar(topo(), a[0], a.length > 1 ? a[1] : "");
                return true;
            }
            case "network":
                rede(arg);
                return true;
            case "wait":
                esperar(arg.isEmpty() ? 5 : Double.parseDouble(arg));
                return true;
            case "start":
                iniciar(arg);
                return true;
            case "gps": {
                String[] a = arg.split("\\s+");
                LocationServices.definirPosicao(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
                return true;
            }
            case "push":
                push(arg);
                return true;
            case "notification":
                Notification n = ultimaNotificacao();
                // The saved intent is always opened as an activity of this app. A contentIntent
                // made for a broadcast or a service, which Android would send or start, is handed
                // to abrir in the same way.
                if (n == null || n.contentIntent == null) throw new Erro("nenhuma notificação para abrir");
                abrir(shadowOf(n.contentIntent).getSavedIntent(), null);
                return true;
            case "screenshot":
                Tela.salvarPng(topo(), arg);
                System.out.println("png: " + arg);
                return false;
            case "ajuda":
            case "help":
                System.out.println(AJUDA);
                return false;
            default:
                throw new Erro("comando desconhecido: " + p[0] + " (ajuda lista os comandos)");
        }
    }

    private Activity topo() {
        if (pilha.isEmpty()) throw new Erro("nenhuma tela aberta (start ou notification abrem uma)");
        return pilha.peek().controle.get();
    }

    // --- telas -------------------------------------------------------------------------------

    /** Abre a tela do intent por cima da atual, como o sistema faria. */
    private void abrir(Intent intent, IntentForResult pedido) throws ClassNotFoundException {
        // Only FLAG_ACTIVITY_CLEAR_TOP is honoured here. Other launch flags, such as
        // FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK, and the manifest launch mode are not
        // read, so any other start puts a new instance on the single stack. Android applies all of
        // them and can reuse an instance or open another task.
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Aberta atual = pilha.peek();
        if (atual != null) atual.controle.pause();
        // CLEAR_TOP: fecha a instância que já existe e as de cima dela, e abre uma nova.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Aberta a : pilha) {
                if (a.controle.get().getClass() != classe) continue;
                Aberta saindo;
                do {
                    saindo = pilha.pop();
                    if (saindo == atual) saindo.controle.stop();
                    saindo.controle.destroy();
                } while (saindo != a);
                break;
            }
        }
        ActivityController<? extends Activity> nova;
        try {
            nova = Robolectric.buildActivity(classe, intent).setup();
        } catch (RuntimeException e) {
            if (pilha.contains(atual)) atual.controle.resume();
            throw e;
        }
        pilha.push(new Aberta(nova, pedido));
        if (pilha.contains(atual)) atual.controle.stop();
        System.out.println("(abriu " + classe.getSimpleName() + ")");
    }

    /** Tira a tela do topo, que terminou, e devolve seu resultado à de baixo. */
    private void fechar() {
        Aberta saindo = pilha.pop();
        Activity a = saindo.controle.get();
        saindo.controle.pause();
        Aberta volta = pilha.peek();
        if (volta != null) {
            volta.controle.restart();
            if (saindo.pedido != null) {
                shadowOf(volta.controle.get()).receiveResult(saindo.pedido.intent,
                        shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            volta.controle.resume();
        }
        saindo.controle.stop().destroy();
        System.out.println("(fechou " + a.getClass().getSimpleName() + (pilha.isEmpty() ? ": o app fechou)" : ")"));
    }

    /** Põe em cena as telas que o app abriu e tira as que ele fechou. */
    private void trocarTelas() throws ClassNotFoundException {
        List<IntentForResult> novas = new ArrayList<>();
        for (IntentForResult p; (p = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            novas.add(0, p);
            shadowOf(app).getNextStartedActivity();
        }
        for (IntentForResult p : novas) {
            ComponentName c = p.intent.getComponent();
            // An intent aimed at another package, or an implicit one with no component, is only
            // printed. It is never resolved or started, unlike Android, which resolves it and
            // launches the matching activity of whichever app handles it.
            if (c != null && c.getPackageName().equals(app.getPackageName())) {
                abrir(p.intent, p.requestCode >= 0 ? p : null);
            } else {
                System.out.println("fora do app: " + descrever(p.intent));
            }
        }
        while (!pilha.isEmpty() && topo().isFinishing()) fechar();
        for (Iterator<Aberta> i = pilha.iterator(); i.hasNext(); ) {
            Aberta a = i.next();
            if (a.controle.get().isFinishing()) {
                a.controle.destroy();
                i.remove();
            }
        }
    }

    private static String descrever(Intent i) {
        if (Intent.ACTION_CHOOSER.equals(i.getAction()) && i.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            i = i.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getDataString() != null) s.append(' ').append(i.getDataString());
        if (i.getComponent() != null) s.append(' ').append(i.getComponent().flattenToShortString());
        Bundle extras = i.getExtras();
        if (extras != null) {
            for (String k : extras.keySet()) {
                Object v = extras.get(k);
                s.append(' ').append(k).append('=').append(v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
            }
        }
        return s.toString();
    }

    /** A tecla voltar na janela do topo, como o aparelho a entrega: antes do teclado, depois às vistas. */
    private void voltar() {
        View janela = Tela.janelaDoTopo(topo());
        long agora = SystemClock.uptimeMillis();
        for (int acao : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent tecla = new KeyEvent(agora, agora, acao, KeyEvent.KEYCODE_BACK, 0);
            if (!janela.dispatchKeyEventPreIme(tecla)) janela.dispatchKeyEvent(tecla);
        }
    }

    /**
     * network off|on: desligada, o aparelho não se diz conectado e nenhum nome de servidor resolve (o
     * arquivo de hosts da JVM fica vazio); ligada, volta tudo.
     */
    private void rede(String estado) throws IOException {
        // Unlike a device that loses its network, only host name lookups and the reported active
        // network change here. Connections to literal IP addresses still work.
        // ConnectionPool.evictAll closes only idle connections, so a call already using a
        // connection goes on.
        if (!estado.equals("on") && !estado.equals("off")) throw new Erro("network on ou network off");
        String arquivo = System.getProperty("jdk.net.hosts.file");
        if (arquivo == null) throw new Erro("sem -Djdk.net.hosts.file (telefone.sh) não há rede a mudar");
        Path hosts = Paths.get(arquivo);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (estado.equals("off") && hostsDaRede == null) {
            redeDesligada = cm.getActiveNetworkInfo();
            hostsDaRede = Files.readString(hosts);
            Files.writeString(hosts, "# sem rede\n");
            shadowOf(cm).setActiveNetworkInfo(null);
            // As conexões abertas caem com a rede.
            ConnectionPool.getDefault().evictAll();
        } else if (estado.equals("on") && hostsDaRede != null) {
            Files.writeString(hosts, hostsDaRede);
            hostsDaRede = null;
            shadowOf(cm).setActiveNetworkInfo(redeDesligada);
        }
        System.out.println("(rede " + (hostsDaRede == null ? "ligada)" : "desligada)"));
    }

    /** start <Classe> [chave=valor ...]: os valores podem ter espaços. */
    private void iniciar(String arg) throws ClassNotFoundException {
        String[] partes = arg.split("\\s+(?=[\\w.]+=)");
        Intent intent = new Intent().setClassName(app, partes[0]);
        for (int k = 1; k < partes.length; k++) {
            String[] kv = partes[k].split("=", 2);
            String v = kv[1].trim();
            if (v.startsWith("@")) {
                int c = v.indexOf(':');
                intent.putExtra(kv[0], (Serializable) new Gson().fromJson(v.substring(c + 1),
                        Class.forName(v.substring(1, c))));
            } else if (v.matches("-?\\d+")) {
                intent.putExtra(kv[0], Integer.parseInt(v));
            } else if (v.matches("-?\\d+L")) {
                intent.putExtra(kv[0], Long.parseLong(v.substring(0, v.length() - 1)));
            } else if (v.matches("-?\\d*\\.\\d+")) {
                intent.putExtra(kv[0], Double.parseDouble(v));
            } else if (v.equals("true") || v.equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(v));
            } else {
                intent.putExtra(kv[0], v);
            }
        }
        abrir(intent, null);
    }

    private void push(String arg) {
        String[] tc = arg.split("\\|", 2);
        // A fresh service is set up for each push, and onMessageReceived is called on it directly,
        // whatever state the app is in. With FCM, a notification message that arrives while the
        // app is in the background is shown by the system without calling this method.
        MdvFirebaseMessagingService servico = Robolectric.setupService(MdvFirebaseMessagingService.class);
        servico.onMessageReceived(new RemoteMessage("telefone", null, tc[0].trim(),
                tc.length > 1 ? tc[1].trim() : ""));
        Notification n = ultimaNotificacao();
        if (n == null) {
            System.out.println("(nenhuma notificação)");
        } else {
            System.out.println("notificação: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private Notification ultimaNotificacao() {
        List<Notification> todas = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return todas.isEmpty() ? null : todas.get(todas.size() - 1);
    }

    // --- tempo -------------------------------------------------------------------------------

    /**
     * Depois de cada comando: animações e atrasos curtos, telas novas, respostas a caminho. Cada
     * desenho é um quadro: rolagens como a do ViewPager só andam quando a tela é desenhada.
     */
    private void acomodar() throws Exception {
        for (int quadro = 0; quadro < 3; quadro++) {
            // A device draws frames many times a second. Here a frame is drawn only after each 400
            // ms step of looper time, and only three times per command.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Navegador.acompanhar();
            trocarTelas();
            if (!pilha.isEmpty()) Tela.desenhar(topo());
        }
        esperar(3);
    }

    /**
     * Roda o looper principal em passos de 100 ms (de relógio e de tempo real) enquanto há resposta
     * de rede a caminho ou tarefa vencida, até o limite.
     */
    private void esperar(double segundos) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long fim = System.currentTimeMillis() + (long) (segundos * 1000);
        do {
            Thread.sleep(100);
            looper.idleFor(Duration.ofMillis(100));
            Navegador.acompanhar();
            trocarTelas();
        } while ((ocupado() || !looper.isIdle()) && System.currentTimeMillis() < fim);
    }

    /**
     * Há uma chamada de rede ou tarefa de fundo do app em andamento: o Retrofit 1 dá à thread o
     * caminho pedido enquanto a chamada dura; as outras contam enquanto rodam.
     */
    public static boolean ocupado() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            if (n.startsWith("Retrofit-") ? !n.equals("Retrofit-Idle") : t.getState() == Thread.State.RUNNABLE
                    && n.matches("(AsyncTask|OkHttp|DefaultDispatcher|Filter).*")) {
                return true;
            }
        }
        return false;
    }

    // --- saída -------------------------------------------------------------------------------

    private void mostrar() throws Exception {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != ultimoToast) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ultimoToast = toast;
        }
        String tela = pilha.isEmpty() ? "(nenhuma tela aberta)\n" : Tela.descrever(topo());
        System.out.print(tela.equals(ultimaTela) ? "(tela sem mudança)\n" : tela);
        ultimaTela = tela;
        if (!pilha.isEmpty()) Tela.salvarPng(topo(), png);
    }
}
