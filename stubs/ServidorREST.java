/*
 * REEMPLAZO (stand-in) del servidor REST de la empresa, que no se puede tener aquí.
 * Atiende en una sola ruta (/api) los dos POST de Capa_Datos.LoginUsuarios:
 *  - logon=1, data {pUsuario, pPassword}: responde Flag_Login_Exitoso con el Id_Usuario, o 0 si no coinciden.
 *  - CF_Seg_User_Validar=1, data {pId_Usuario, pEquate}: responde Flag_Permiso_Exitoso 1 si el usuario tiene
 *    ese permiso, o 0.
 * En cada respuesta "data" es un texto JSON, como lo espera la aplicación.
 * Se inicia con: java stubs/ServidorREST.java PUERTO
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorREST {
    //Usuarios del servidor: usuario, password, Id_Usuario y permisos otorgados (separados por coma).
    private static final String[][] USUARIOS = {
            {"operario", "picking1", "1", "eD_Picking_Adm"},
            {"ventas", "ventas1", "2", ""},
    };

    //Inicia el servidor en 127.0.0.1 y el puerto indicado (0 toma uno libre).
    public static HttpServer iniciar(int pPuerto) throws IOException {
        HttpServer objServidor = HttpServer.create(new InetSocketAddress("127.0.0.1", pPuerto), 0);
        objServidor.createContext("/api", ServidorREST::atender);
        objServidor.start();
        return objServidor;
    }

    private static void atender(HttpExchange pIntercambio) throws IOException {
        Map<String, String> parametros = new HashMap<>();
        String cuerpo = new Scanner(pIntercambio.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        for (String par : cuerpo.split("&")) {
            String[] claveValor = par.split("=", 2);
            parametros.put(URLDecoder.decode(claveValor[0], "UTF-8"), claveValor.length > 1 ? URLDecoder.decode(claveValor[1], "UTF-8") : "");
        }
        String data = parametros.getOrDefault("data", "");
        String respuesta;
        if ("1".equals(parametros.get("logon"))) {
            String idUsuario = "0";
            for (String[] usuario : USUARIOS) {
                if (usuario[0].equals(campo(data, "pUsuario")) && usuario[1].equals(campo(data, "pPassword"))) {
                    idUsuario = usuario[2];
                }
            }
            respuesta = "{\\\"Flag_Login_Exitoso\\\":" + idUsuario + "}";
        } else if ("1".equals(parametros.get("CF_Seg_User_Validar"))) {
            int permiso = 0;
            for (String[] usuario : USUARIOS) {
                if (usuario[2].equals(campo(data, "pId_Usuario")) && ("," + usuario[3] + ",").contains("," + campo(data, "pEquate") + ",")) {
                    permiso = 1;
                }
            }
            respuesta = "{\\\"Flag_Permiso_Exitoso\\\":" + permiso + "}";
        } else {
            pIntercambio.sendResponseHeaders(400, -1);
            pIntercambio.close();
            return;
        }
        byte[] bytes = ("{\"data\":\"" + respuesta + "\"}").getBytes(StandardCharsets.UTF_8);
        pIntercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        pIntercambio.sendResponseHeaders(200, bytes.length);
        try (OutputStream salida = pIntercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    //Devuelve el valor de texto de un campo del JSON enviado en "data" (null si no está).
    private static String campo(String pJSON, String pCampo) {
        Matcher m = Pattern.compile("\"" + pCampo + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(pJSON);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    public static void main(String[] args) throws IOException {
        iniciar(Integer.parseInt(args[0]));
        System.out.println("Servidor REST de reemplazo en http://127.0.0.1:" + args[0] + "/api");
    }
}
