/*
 * Servidor substituto: the one small server standing in for the app's remote services:
 * lines, real time and routes, the card service, the news page and the
 * complaint and time-integration pages of the app's own site, over HTTPS
 * on 127.0.0.1:443. The app's host names reach it through stubs/hosts (-Djdk.net.hosts.file) and
 * its certificate is trusted through target/stubs-tls.p12 (-Djavax.net.ssl.trustStore).
 */
package br.com.pritedor.stubs.servidor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ServidorSubstituto {

    public static final String LOJA_TLS = "target/stubs-tls.p12";
    public static final String SENHA_TLS = "stubs-tls";
    static final String[] NOMES = {"api.transit-data.example", "transit-data.example", "api.pritedor.example",
            "api.ads-service.example", "api.cardservice.example", "updates.example", "news-site.example", "transit-app.example"};

    // Marca na JVM inteira: o Robolectric carrega esta classe de novo em cada sandbox.
    private static final String MARCA = "br.com.pritedor.stubs.servidor.iniciado";

    private final Dados dados = new Dados();
    private final Linhas linhas = new Linhas(dados);
    private final TempoReal tempoReal = new TempoReal(dados);
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Gera a chave se falta e sobe o servidor, uma vez por JVM; depois volta na hora. */
    public static void iniciar() {
        synchronized (System.getProperties()) {
            if (System.getProperty(MARCA) != null)
                return;
            try {
                gerarChaves();
                KeyStore loja = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(LOJA_TLS)) {
                    loja.load(in, SENHA_TLS.toCharArray());
                }
                KeyManagerFactory chaves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                chaves.init(loja, SENHA_TLS.toCharArray());
                // O provedor de TLS padrão: no Robolectric é o Conscrypt, e o SunJSSE nem inicia ali.
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(chaves.getKeyManagers(), null, null);
                // Num @BeforeClass ainda é o SunJSSE: inicia já as classes de TLS dele, que não iniciam
                // depois que o Robolectric põe o Conscrypt como 1º provedor (ECFieldF2m).
                tls.createSSLEngine();

                HttpsServer servidor = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                servidor.setHttpsConfigurator(new HttpsConfigurator(tls));
                servidor.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "servidor-substituto");
                    t.setDaemon(true);
                    return t;
                }));
                servidor.createContext("/", new ServidorSubstituto()::atender);
                // A thread de despacho do JDK herda o daemon de quem chama start().
                Thread partida = new Thread(servidor::start);
                partida.setDaemon(true);
                partida.start();
                partida.join();
            } catch (Exception e) {
                throw new IllegalStateException("servidor substituto não subiu: " + e, e);
            }
            System.setProperty(MARCA, "127.0.0.1:443");
        }
    }

    /** Par de chaves com certificado para todos os nomes do app, feito pelo keytool do JDK. */
    static void gerarChaves() throws IOException, InterruptedException {
        if (new File(LOJA_TLS).exists())
            return;
        new File(LOJA_TLS).getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String nome : NOMES)
            san.append(",dns:").append(nome);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "servidor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.pritedor.example", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", LOJA_TLS, "-storepass", SENHA_TLS, "-keypass", SENHA_TLS)
                .redirectErrorStream(true).start();
        String saida = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0)
            throw new IOException("keytool: " + saida);
    }

    private void atender(HttpExchange troca) throws IOException {
        Resposta r;
        try {
            URI uri = troca.getRequestURI();
            String host = String.valueOf(troca.getRequestHeaders().getFirst("Host")).split(":")[0];
            List<String> partes = new ArrayList<>();
            for (String s : uri.getRawPath().split("/"))
                if (!s.isEmpty())
                    partes.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            Map<String, String> consulta = new HashMap<>();
            if (uri.getRawQuery() != null)
                for (String par : uri.getRawQuery().split("&"))
                    consulta.put(URLDecoder.decode(par.split("=", 2)[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(par.contains("=") ? par.split("=", 2)[1] : "", StandardCharsets.UTF_8));
            String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Instant e não System.currentTimeMillis(): o Robolectric troca essa chamada, nas classes
            // que carrega, pelo relógio parado dele.
            r = responder(troca.getRequestMethod(), host, partes.toArray(new String[0]), consulta,
                    troca.getRequestHeaders(), corpo, Instant.now().toEpochMilli());
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = Resposta.erro(500, "Erro no servidor substituto.");
        }
        if (r == null)
            r = Resposta.erro(404, "Endereço não encontrado.");
        troca.getResponseHeaders().set("Content-Type", r.tipo);
        for (Map.Entry<String, String> c : r.cabecalhos.entrySet())
            cabecalhoExato(troca.getResponseHeaders(), c.getKey(), c.getValue());
        troca.sendResponseHeaders(r.status, r.corpo.length);
        troca.getResponseBody().write(r.corpo);
        troca.close();
    }

    private Resposta responder(String metodo, String host, String[] partes, Map<String, String> consulta,
                               Headers cabecalhos, String corpo, long agora) {
        boolean versao = partes.length > 1 && (partes[0].equals("v1") || partes[0].equals("v2"));
        String[] resto = Arrays.copyOfRange(partes, Math.min(1, partes.length), partes.length);
        switch (host) {
            case "api.transit-data.example":
                return versao && partes[0].equals("v1") && metodo.equals("GET") ? linhas.responder(resto, consulta, agora) : null;
            case "api.pritedor.example":
                return versao ? tempoReal.responder(partes[0], resto, corpo, agora) : null;
            case "api.cardservice.example":
                return cartao(metodo, partes, consulta, cabecalhos, corpo);
            case "news-site.example":
            case "updates.example":
                return noticias(partes);
            case "transit-app.example":
                return pagina(partes);
            default:
                return null;
        }
    }

    // ---- serviço do cartão: login e dados do cartão ----

    private Resposta cartao(String metodo, String[] partes, Map<String, String> consulta, Headers cabecalhos, String corpo) {
        if (metodo.equals("POST") && Arrays.equals(partes, new String[]{"auth", "login"})) {
            JsonObject pedido = Resposta.GSON.fromJson(corpo, JsonObject.class);
            for (String[] u : dados.usuarios)
                if (pedido != null && u[0].equals(texto(pedido.get("email"))) && u[1].equals(texto(pedido.get("password")))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    return Resposta.json(Map.of("accessToken", token));
                }
            return recusa(401, "E-mail ou senha inválidos.");
        }
        if (metodo.equals("GET") && partes.length == 2 && partes[0].equals("cards")) {
            String autorizacao = String.valueOf(cabecalhos.getFirst("Authorization"));
            if (!autorizacao.startsWith("Bearer ") || !tokens.contains(autorizacao.substring(7)))
                return recusa(401, "Sessão expirada. Tente novamente.");
            for (String[] c : dados.cartoes)
                if (c[1].equals(partes[1]))
                    return c[0].equals(consulta.get("cpf"))
                            ? Resposta.json(Map.of("validDate", c[4] + "T00:00:00", "balanceCard", c[3]))
                            : recusa(400, "O CPF informado não é o do titular deste cartão.");
            return recusa(400, "Cartão não encontrado.");
        }
        return null;
    }

    private static String texto(JsonElement e) {
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Recusa com o ErrorDTO {"detail"} e o cabeçalho TacomWarning que o formulário lê. */
    private static Resposta recusa(int status, String mensagem) {
        Resposta r = Resposta.json(status, Map.of("detail", mensagem));
        // O JDK escreve cada caractere do cabeçalho como um byte: vão os bytes UTF-8.
        r.cabecalhos.put("TacomWarning", new String(mensagem.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        return r;
    }

    /**
     * O servidor do JDK escreve "Tacomwarning" (só a inicial maiúscula) e o app compara o nome
     * exato "TacomWarning": este nome entra direto no mapa interno dos cabeçalhos.
     */
    private static void cabecalhoExato(Headers cabecalhos, String nome, String valor) {
        try {
            Field campo = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            campo.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) campo.get(null);
            @SuppressWarnings("unchecked")
            Map<String, List<String>> mapa = (Map<String, List<String>>) unsafe.getObject(cabecalhos,
                    unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
            mapa.put(nome, List.of(valor));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- página de novidades ----

    private static StringBuilder inicioHtml(String titulo) {
        return new StringBuilder("<!DOCTYPE html><html lang=\"pt-BR\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(titulo).append("</title></head><body>");
    }

    private Resposta noticias(String[] partes) {
        StringBuilder html = inicioHtml("Novidades");
        if (partes.length == 0) {
            html.append("<h1>Novidades</h1><ul>");
            for (String[] n : dados.noticias)
                html.append("<li><a href=\"/post/").append(n[0]).append("\">").append(n[2]).append("</a> <small>")
                        .append(n[1]).append("</small></li>");
            html.append("</ul><p><a href=\"https://transit-app.example/cartilha_linhas_conexao_transcol_vitoria.pdf\">"
                    + "Cartilha das linhas de conexão</a></p>");
            return Resposta.html(200, html.append("</body></html>").toString());
        }
        if (partes.length == 2 && partes[0].equals("post"))
            for (String[] n : dados.noticias)
                if (n[0].equals(partes[1]))
                    return Resposta.html(200, html.append("<article><h1>").append(n[2]).append("</h1><time>").append(n[1])
                            .append("</time><p>").append(n[3]).append("</p></article><p><a href=\"/\">Voltar</a></p></body></html>").toString());
        return Resposta.html(404, html.append("<p>Página não encontrada.</p></body></html>").toString());
    }

    // ---- site do app: reclamação e integração temporal ----

    private Resposta pagina(String[] partes) {
        if (partes.length == 1)
            for (String[] p : dados.paginas)
                if (p[0].equals(partes[0]))
                    return Resposta.html(200, inicioHtml(p[1]).append("<h1>").append(p[1]).append("</h1><p>").append(p[2])
                            .append("</p></body></html>").toString());
        return Resposta.html(404, inicioHtml("Página não encontrada").append("<p>Página não encontrada.</p></body></html>").toString());
    }
}
