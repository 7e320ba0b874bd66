package com.caltetra.cleverpicking.Capa_Datos;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both requests POST form parameters to the same server URL; results arrive asynchronously through
 * the callback interfaces below.
 */
public class LoginUsuarios {

    /**
     * Called only after the response parsed as expected, with the server's integer flag passed
     * through unchanged.
     */
    public interface CallbackRtaLoginUsuarioPOST{
        void rtaLoginUsuarioPOST(int flagLoginExitoso);
    }

    //Metodo POST para consultar el login de un usuario
    public void LoginUsuarioPOST(Context pContexto, final String pUsuario, final String pPassword, final String pUrlServidor, final String pBaseDatos, final CallbackRtaLoginUsuarioPOST pCallback){
        //Declaro variables
        RequestQueue objColaPeticiones = Volley.newRequestQueue(pContexto);

        //Se crea la petición con el uso de Volley
        StringRequest peticionJSON = new StringRequest(Request.Method.POST, pUrlServidor,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String objRespuestaJSON) {
                        //Con la respuesta recibida detengo la cola de peticiones y sus hilos.
                        objColaPeticiones.stop();
                        try {
                            //Se transforma el String en JSONObject
                            JSONObject objJSONObjetoRta = new JSONObject(objRespuestaJSON);
                            // The "data" field is read as text and parsed again as its own JSON
                            // object; a missing field or malformed text throws JSONException.
                            JSONObject objJSONObjetoData = new JSONObject(objJSONObjetoRta.getString("data"));
                            // getInt also throws if "Flag_Login_Exitoso" is absent or not numeric.
                            int id_usuario = objJSONObjetoData.getInt("Flag_Login_Exitoso");

                            //Se envia el resultado del metodo post a traves del CallbackRtaLoginUsuarioPOST
                            pCallback.rtaLoginUsuarioPOST(id_usuario);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(pContexto, "Respuesta del servidor no válida.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError pError) {
                        objColaPeticiones.stop();
                        Toast.makeText(pContexto, "Error al comunicarse con el servidor.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Aqui se definen todos los parametros que necesita el servicio REST
                Map<String, String> parametros = new HashMap<>();
                String token = "YOUR_API_TOKEN";
                parametros.put("token", token);
                parametros.put("db", pBaseDatos);
                // This extra parameter, not the URL, is what separates the login call from the
                // permission call.
                parametros.put("logon", "1");
                //Los valores se escapan para que comillas o barras no alteren el JSON
                String data = "{\"pUsuario\":" + JSONObject.quote(pUsuario) + ",\"pPassword\":" + JSONObject.quote(pPassword) + "}";
                parametros.put("data", data);
                return parametros;
            }
        };
        // Only queues the request; the method returns before any response arrives.
        objColaPeticiones.add(peticionJSON);
    }

    public interface CallbackRtaAccesoAPermisoPickingPOST{
        void rtaAccesoAPermisoPickingPOST(int flagPermisoExitoso);
    }

    //Metodo POST para consultar el acceso a permiso picking del usuario
    public void AccesoAPermisoPickingPOST(Context pContexto, final Integer pId_Usuario, final String pUrlServidor, final String pBaseDatos, final CallbackRtaAccesoAPermisoPickingPOST pCallback){
        //Declaro variables
        RequestQueue objColaPeticiones = Volley.newRequestQueue(pContexto);

        //Se crea la petición con el uso de Volley
        StringRequest peticionJSON = new StringRequest(Request.Method.POST, pUrlServidor,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String objRespuestaJSON) {
                        //Con la respuesta recibida detengo la cola de peticiones y sus hilos.
                        objColaPeticiones.stop();
                        try {
                            //Se transforma el String en JSONObject
                            JSONObject objJSONObjetoRta = new JSONObject(objRespuestaJSON);
                            JSONObject objJSONObjetoData = new JSONObject(objJSONObjetoRta.getString("data"));
                            // Same two-step parsing as the login response, reading
                            // "Flag_Permiso_Exitoso" instead.
                            int flag_Permiso_Exitoso = objJSONObjetoData.getInt("Flag_Permiso_Exitoso");

                            //Se envia el resultado del metodo post a traves del CallbackRtaAccesoAPermisoPickingPOST
                            pCallback.rtaAccesoAPermisoPickingPOST(flag_Permiso_Exitoso);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(pContexto, "Respuesta del servidor no válida.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError pError) {
                        objColaPeticiones.stop();
                        Toast.makeText(pContexto, "Error al comunicarse con el servidor.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Aqui se definen todos los parametros que necesita el servicio REST
                Map<String, String> parametros = new HashMap<>();
                String token = "YOUR_API_TOKEN";
                parametros.put("token", token);
                parametros.put("db", pBaseDatos);
                // Selects the permission check on the same endpoint used for login.
                parametros.put("CF_Seg_User_Validar", "1");
                String equate = "eD_Picking_Adm";
                // The id is sent as a quoted string; a null id becomes the text "null".
                String data = "{\"pId_Usuario\":\"" + String.valueOf(pId_Usuario) + "\",\"pEquate\":\"" + equate + "\"}";
                parametros.put("data", data);
                return parametros;
            }
        };
        objColaPeticiones.add(peticionJSON);
    }
}
